/*
 * Sets the toolbar title and up arrow, then places _v2AddNewProductFragment in content_fl. All
 * three GoBackListener callbacks are empty, so no completion is handled at this level, and the up
 * arrow just finishes.
 */
package midwest.mytruck.ui.myinventory.addproduct;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import midwest.mytruck.R;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.myinventory.add_v2._v2AddNewProductFragment;

/**
 * Hosts the screen that adds a product of one's own; the fragment goes home by itself once saved.
 */
public class AddNewProductActivity extends AppCompatActivity implements GoBackListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Product");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped when there is saved state, because the fragment manager restores the fragment
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_fl, new _v2AddNewProductFragment());
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProductAddedSuccessfully() {

    }

    @Override
    public void onProductSoldSuccessfully() {

    }

    @Override
    public void onProductRemovedSuccessfully() {

    }
}
