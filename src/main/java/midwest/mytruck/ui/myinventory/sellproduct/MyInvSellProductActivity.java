/*
 * Hosts the sell screen. It decodes the product JSON from the launching Intent's "productModel"
 * extra with Gson and adds a MyInvSellProductFragment built from it into content_fl. The fragment
 * reports back through GoBackListener, and of its three callbacks only the sold callback acts.
 * That callback restarts HomeActivity in a cleared task.
 */
package midwest.mytruck.ui.myinventory.sellproduct;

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

public class MyInvSellProductActivity extends AppCompatActivity implements GoBackListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inv_sell_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager restores the existing one and adding again would show two.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        String productJsonStr = getIntent().getStringExtra("productModel");
        MyProduct product = new Gson().fromJson(productJsonStr, MyProduct.class);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_fl, new MyInvSellProductFragment().newInstance(product));
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProductSoldSuccessfully() {
        // Sends 1 under "TAB" to HomeActivity. NEW_TASK combined with CLEAR_TASK discards the
        // whole back stack, including this sell screen.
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
    public void onProductRemovedSuccessfully() {

    }
}
