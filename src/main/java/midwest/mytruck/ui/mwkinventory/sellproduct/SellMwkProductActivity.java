/*
 * Rebuilds an MwkProduct from the JSON string in the "productModel" extra and hands it to a
 * SellMwkProductFragment added to content_fl. Completion comes back through GoBackListener: a sale
 * replaces the whole task with a HomeActivity on the MWK tab, and the up arrow simply finishes.
 */
package midwest.mytruck.ui.mwkinventory.sellproduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import midwest.mytruck.R;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;

/**
 * Hosts the MWK sell screen. Of the GoBackListener callbacks, only the sold callback does anything
 * here.
 */
public class SellMwkProductActivity extends AppCompatActivity implements GoBackListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inv_sell_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Gson returns null for a missing extra, so the fragment would then receive a null
        // product; on recreation the parsed value is not used.
        MwkProduct product = new Gson().fromJson(getIntent().getStringExtra("productModel"), MwkProduct.class);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_fl, new SellMwkProductFragment().newInstance(product));
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without a result, leaving the screen below as it was.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProductSoldSuccessfully() {
        // Restarts HomeActivity on tab 0 in a cleared task.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", 0);
        // NEW_TASK is required for CLEAR_TASK to apply; together they remove every activity of the
        // task, this one included, before HomeActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onProductAddedSuccessfully() {

    }

    @Override
    public void onProductRemovedSuccessfully() {

    }
}
