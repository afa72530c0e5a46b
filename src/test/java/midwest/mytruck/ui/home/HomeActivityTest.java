/*
 * Tests how a code scanned from home's menu reaches a list and decides which screen a row tap
 * opens. openHome signs in, opens home and reads both list fragments through their static
 * getListener, because they live inside the view pager. It waits for both first loads (10 truck
 * rows, 3 own rows), so those loads cannot overwrite a scan's results later. scan plays the
 * scanner app: it clicks the menu item, checks the SCAN request and hands back SCAN_RESULT.
 */
package midwest.mytruck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.ui.mwkinventory.MwkInventoryFragment;
import midwest.mytruck.ui.mwkinventory.sellproduct.SellMwkProductActivity;
import midwest.mytruck.ui.myinventory.MyInventoryFragment;
import midwest.mytruck.ui.myinventory.removeproduct.MyInventoryRemoveProductActivity;
import midwest.mytruck.ui.stock.StockActivity;

public class HomeActivityTest extends AppTestCase {

    HomeActivity home;
    RecyclerView mwkList, myList;

    @Before
    public void openHome() {
        signIn("mike", "truck123");
        home = start(HomeActivity.class);
        mwkList = ((MwkInventoryFragment) MwkInventoryFragment.getListener()).getView().findViewById(R.id.list);
        myList = ((MyInventoryFragment) MyInventoryFragment.getListener()).getView().findViewById(R.id.list);
        waitFor(() -> count(mwkList) == 10 && count(myList) == 3);
    }

    /** Scans the code through the menu item, as the scanner app answers. */
    private void scan(int item, String code) {
        // The menu item starts the scanner for a result, and its action must be the SCAN intent.
        shadowOf(home).clickMenuItem(item);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
        // After the result arrives, the loop empties the queue of started activities. A later
        // nextIntent then sees only what a row tap started.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @Test
    public void scanShowsTheCodeAndItsActionPicksTheScreen() {
        // The sell scan filters the truck list to RK-1007. A tap on that row then opens the sell
        // screen, not the stock screen.
        scan(R.id.action_scan_sell, "RK-1007");
        waitFor(() -> count(mwkList) == 1);
        assertEquals("SKU: RK-1007", text(row(mwkList, 0), R.id.i_detail_sku));
        row(mwkList, 0).performClick();
        nextIntent(SellMwkProductActivity.class);
    }

    @Test
    public void aScanThatFindsNothingOnOneTabHandsCodeAndActionToTheOther() {
        // OWN-501 is not in the truck list. The remove scan ends on page 1 (own products) with
        // that single row, and tapping it opens the remove screen.
        scan(R.id.action_scan_remove, "OWN-501");
        waitFor(() -> home.viewPager.getCurrentItem() == 1 && count(myList) == 1);
        assertEquals("SKU: OWN-501", text(row(myList, 0), R.id.i_detail_sku));
        row(myList, 0).performClick();
        nextIntent(MyInventoryRemoveProductActivity.class);

        // The add scan of RK-1008 ends back on page 0 with one truck row. A tap on that row opens
        // StockActivity.
        scan(R.id.action_scan_add, "RK-1008");
        waitFor(() -> home.viewPager.getCurrentItem() == 0 && count(mwkList) == 1);
        assertEquals("SKU: RK-1008", text(row(mwkList, 0), R.id.i_detail_sku));
        row(mwkList, 0).performClick();
        nextIntent(StockActivity.class);
    }
}
