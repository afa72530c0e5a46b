/*
 * Hosts the product-removal screen. It reads a product sent as JSON in the launching Intent's
 * "productModel" extra and decodes it with Gson. It then places a MyInventoryRemoveProductFragment
 * built from that product into the content_fl container. The fragment reports back through the
 * GoBackListener methods implemented here, and only the removal callback does anything.
 */
package midwest.mytruck.ui.myinventory.removeproduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import midwest.mytruck.R;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;

public class MyInventoryRemoveProductActivity extends AppCompatActivity implements GoBackListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inventory_remove_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        String productJsonStr = getIntent().getStringExtra("productModel");
        MyProduct product = new Gson().fromJson(productJsonStr, MyProduct.class);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_fl, new MyInventoryRemoveProductFragment().newInstance(product));
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate simply finishes this activity instead of navigating to
        // a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProductRemovedSuccessfully() {
        // Starts HomeActivity with 1 under "TAB". NEW_TASK with CLEAR_TASK removes every earlier
        // activity of the task, so Back cannot return to this screen.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onProductAddedSuccessfully() {

    }

    @Override
    public void onProductSoldSuccessfully() {

    }
}
