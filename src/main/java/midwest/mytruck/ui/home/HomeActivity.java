/*
 * Puts a ViewPager under the toolbar whose adapter maps positions 0 to 3, in TITLES order, onto
 * the MWK inventory, own inventory, Stock and group member fragments. Fragments reach this
 * activity through AddListener and through menu items it handles, which start
 * AddNewProductActivity or a scan whose request code carries the action. Replies go out through
 * static listeners on the fragment classes, so the target fragment must have set its listener
 * first, and the current page index decides which one a scan reaches.
 */
package midwest.mytruck.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import midwest.mytruck.R;
import midwest.mytruck.ui.AddListener;
import midwest.mytruck.ui.group.GroupMembersFragment;
import midwest.mytruck.ui.mwkinventory.MwkInventoryFragment;
import midwest.mytruck.ui.myinventory.MyInventoryFragment;
import midwest.mytruck.ui.myinventory.addproduct.AddNewProductActivity;
import midwest.mytruck.ui.stock.StockFragment;
import midwest.mytruck.utils.ScanInterface;

/**
 * The four inventory tabs. The "TAB" extra picks the first one shown; the fragments' menus scan
 * codes through the scanner app, whose result goes to the current tab.
 */
public class HomeActivity extends AppCompatActivity implements AddListener {

    /**
     * Order must match getItem's switch, since onAddClicked selects Stock by the number 2;
     * getCount is this array's length, so each title adds a page.
     */
    private static final String[] TITLES = {"MWK Inventory", "My Inventory", "Stock", "Group Members"};
    private static final String SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * These request codes double as the action handed to onScanCompleted, so they must stay 1, 2
     * and 3.
     */
    private static final int SCAN_ADD = 1;
    private static final int SCAN_REMOVE = 2;
    private static final int SCAN_SELL = 3;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // Without the extra the first page, 0, opens; a value of 3 opens Group Members.
        setCurrentItem(getIntent().getIntExtra("TAB", 0));
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Shows the Stock tab searching the product's code. A Stock tab created by this skips its
     * default list; onAddAction sets mustLoadProducts back.
     */
    @Override
    public void onAddClicked(String productId) {
        // Set before the page switch, which may create the Stock fragment that reads this flag as
        // it starts.
        StockFragment.mustLoadProducts = false;
        setCurrentItem(2);
        StockFragment.getListener().onAddAction(productId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_new_product:
                startActivity(new Intent(this, AddNewProductActivity.class));
                return true;
            case R.id.action_scan_add:
                startActivityForResult(new Intent(SCAN), SCAN_ADD);
                return true;
            case R.id.action_scan_remove:
                startActivityForResult(new Intent(SCAN), SCAN_REMOVE);
                return true;
            case R.id.action_scan_sell:
                startActivityForResult(new Intent(SCAN), SCAN_SELL);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request code is the scan's action: 1 add, 2 remove, 3 sell.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // Page 0 goes to the MWK listener; pages 1, 2 and 3 all hand the scan to the own-inventory
        // listener.
        ScanInterface listener = viewPager.getCurrentItem() == 0
                ? MwkInventoryFragment.getListener() : MyInventoryFragment.getListener();
        // A scan started from the remove item, for example, arrives with requestCode 2 and is
        // passed on as action 2.
        listener.onScanCompleted(data.getStringExtra("SCAN_RESULT"), requestCode);
    }

    /**
     * Hands each page setUserVisibleHint, through which GroupMembersFragment loads.
     */
    static class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MwkInventoryFragment.newInstance();
                case 1:
                    return MyInventoryFragment.newInstance();
                case 2:
                    return new StockFragment();
                // Any position other than 0, 1 or 2 gives a GroupMembersFragment; getCount keeps
                // that to position 3.
                default:
                    return new GroupMembersFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
