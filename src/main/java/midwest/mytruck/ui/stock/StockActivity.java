/*
 * Hosts a StockFragment: on first creation it decodes an MwkProduct from the JSON string extra
 * "productModel" and passes only its code to the fragment it adds into content_fl.
 */
package midwest.mytruck.ui.stock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import midwest.mytruck.R;
import midwest.mytruck.model.mwk_inventory.MwkProduct;

public class StockActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This step is skipped on recreation, where the fragment manager restores the fragment
        // already added.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment(){
        MwkProduct mwkProduct = new Gson().fromJson(getIntent().getStringExtra("productModel"), MwkProduct.class);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_fl,StockFragment.newInstance(mwkProduct.getCode()));
        fragmentTransaction.commit();
    }
}
