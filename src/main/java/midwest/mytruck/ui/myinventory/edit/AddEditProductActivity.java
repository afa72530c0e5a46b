/*
 * Hosts the product edit screen. It sets up a toolbar with an up button, rebuilds the product from
 * the JSON passed in the launching intent, and places an edit fragment carrying that product into
 * the content container. The fragment reports each outcome back through the GoBackListener
 * methods, and each of those methods decides where navigation goes next.
 */
package midwest.mytruck.ui.myinventory.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.io.Serializable;

import midwest.mytruck.R;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;

public class AddEditProductActivity extends AppCompatActivity implements GoBackListener {

    Serializable product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_product);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Edit Product");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        product = getIntent().getSerializableExtra("MWK_INVENTORY_PRODUCT");

        // Only on a first creation; after recreation the fragment manager restores the fragment it
        // already holds, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        // The product arrives as a JSON string under the productModel extra and is rebuilt with
        // Gson.
        MyProduct product = new Gson().fromJson(getIntent().getStringExtra("productModel"), MyProduct.class);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content_fl, new AddEditProductFragment().newInstance(product));
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onProductAddedSuccessfully() {

            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("TAB", 1);
            // CLEAR_TOP pops the activities above an existing HomeActivity, this one included,
            // instead of stacking a new home; TAB 1 tells it which tab to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

    }

    @Override
    public void onProductSoldSuccessfully() {
        finish();
    }

    @Override
    public void onProductRemovedSuccessfully() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", 1);
        // NEW_TASK with CLEAR_TASK drops the whole task and starts HomeActivity fresh on tab 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
