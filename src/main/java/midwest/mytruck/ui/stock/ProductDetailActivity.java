/*
 * Hosts the stock product detail screen: on first creation it decodes a StockProduct from the JSON
 * string extra "STOCK_PRODUCT" and adds a ProductDetailFragment for it into content_fl. The
 * toolbar's up button and the fragment's added-product callback both go to HomeActivity in a fresh
 * task, and the "TAB" extra chooses the tab.
 */
package midwest.mytruck.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import midwest.mytruck.R;
import midwest.mytruck.model.stock_inventory.StockProduct;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;

public class ProductDetailActivity extends AppCompatActivity implements GoBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail2);

        setTitle("Product Details");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already added and a second add would stack a copy.
        if (savedInstanceState == null) {
            goToDetails();
        }
    }

    private void goToDetails(){
        StockProduct stockProduct = new Gson().fromJson(getIntent().getStringExtra("STOCK_PRODUCT"),StockProduct.class);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_fl,ProductDetailFragment.newInstance(stockProduct));
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("TAB", 2);
            // These flags clear the whole task, so back from home cannot return here, and finish()
            // ends this activity as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return  true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProductRemovedSuccessfully() {

    }

    @Override
    public void onProductAddedSuccessfully() {
        // The fragment calls this once the server reports success, and it opens home on tab 0,
        // unlike the up button, which picks tab 2.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onProductSoldSuccessfully() {

    }
}
