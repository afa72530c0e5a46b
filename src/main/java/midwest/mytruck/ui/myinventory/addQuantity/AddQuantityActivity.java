/*
 * Hosts the quantity-entry screen for one inventory product. It reads the product as JSON from the
 * launching intent's "productModel" extra, decodes it with Gson, and adds an AddQuantityFragment
 * for it to the content container. The toolbar's up arrow simply finishes the activity.
 */
package midwest.mytruck.ui.myinventory.addQuantity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import midwest.mytruck.R;
import midwest.mytruck.model.my_inventory.MyProduct;

public class AddQuantityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inventory_add_quantity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already added and adding again would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }

    }

    private void initFragment() {

        Intent i = getIntent();
        MyProduct product = new Gson().fromJson(i.getStringExtra("productModel"), MyProduct.class);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_fl, new AddQuantityFragment().newInstance(product));
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
