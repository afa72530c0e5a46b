/*
 * Drives the inventory tab of the home screen against the test server. Each test signs in, opens
 * tab 1 and waits for the three products the account starts with, then checks the rows, the
 * search, the row's action menu and paging. The fragment is reached through the static
 * MyInventoryFragment.getListener() once the tab is shown. Its list, search field, page counter
 * and progress HUD are read directly. Server replies arrive asynchronously, so checks on the list
 * wait with waitFor instead of asserting at once.
 */
package midwest.mytruck.ui.myinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.model.Entity;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.myinventory.addQuantity.AddQuantityActivity;
import midwest.mytruck.ui.myinventory.edit.AddEditProductActivity;
import midwest.mytruck.ui.myinventory.removeproduct.MyInventoryRemoveProductActivity;
import midwest.mytruck.ui.myinventory.sellproduct.MyInvSellProductActivity;

public class MyInventoryFragmentTest extends AppTestCase {

    HomeActivity home;
    MyInventoryFragment my;
    RecyclerView list;

    @Before
    public void openMyInventory() {
        signIn("mike", "truck123");
        home = start(HomeActivity.class);
        home.setCurrentItem(1);
        my = (MyInventoryFragment) MyInventoryFragment.getListener();
        list = my.myInvrecyclerView;
        waitFor(() -> count(list) == 3);
    }

    @Test
    public void listsSearchesAndOpensTheProductAndItsActions() {
        assertEquals("Universal Transponder Chip T5", text(row(list, 0), R.id.inventory_title_tv));
        assertEquals("Quantity: 20", text(row(list, 0), R.id.i_r_quantity_tv));

        // The search is submitted through the keyboard's done action, and the three rows narrow to
        // the one product whose SKU matches kw1.
        my.searchText.setText("kw1");
        my.searchText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> count(list) == 1);
        assertEquals("SKU: KW1-BLK", text(row(list, 0), R.id.i_detail_sku));

        row(list, 0).performClick();
        nextIntent(AddEditProductActivity.class);
        // A tap on the row itself opens the editor. The actions image opens the menu, and each of
        // its three entries starts its own screen.
        row(list, 0).findViewById(R.id.actions_img).performClick();
        choose(R.id.action_add_product);
        nextIntent(AddQuantityActivity.class);
        choose(R.id.action_sell_product);
        nextIntent(MyInvSellProductActivity.class);
        choose(R.id.action_remove_product);
        nextIntent(MyInventoryRemoveProductActivity.class);
    }

    /** Adds that many key blanks to mike's own products, then refreshes the list to its first page. */
    private void addBlanksAndRefresh(int blanks) {
        // Each blank is stored through the service, not the UI, and must report success. Titles
        // and SKUs carry the index, so 7 blanks give BLANK-0 to BLANK-6.
        for (int i = 0; i < blanks; i++) {
            Entity entity = entity("mike", "truck123");
            entity.setTitle("Key blank " + i);
            entity.setSku("BLANK-" + i);
            entity.setQuantity("1");
            assertTrue(ask(service()::addMwkProductInventory, entity).getSuccess());
        }
        // The refresh reloads the first page, and the wait is for 10 rows whatever the blank count
        // is, because a page holds at most 10.
        pullToRefresh(my.getView().findViewById(R.id.refresh_srl));
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void aFailedPageShowsTheNoticeOnlyWhenTheListIsEmpty() {
        // Seven more products make exactly one full page, so the next page comes back empty.
        addBlanksAndRefresh(7);

        // Scrolling past the end asks for page 1. With 10 products in all, that page comes back
        // empty, yet the 10 rows stay and the notice stays hidden because the list is not empty.
        list.scrollBy(0, 10000);
        assertEquals(1, my.page);
        waitFor(() -> !my.progressHUD.isShowing());
        assertFalse(shown(my.noProductsFound));
        assertTrue(shown(list));
        assertEquals(10, count(list));

        // An empty first page for a new search, by contrast, shows the notice and hides the list.
        my.searchText.setText("no such product");
        my.searchImg.performClick();
        waitFor(() -> shown(my.noProductsFound));
        assertFalse(shown(list));
    }

    @Test
    public void aScanStartsAtTheFirstPageAndItsLaterPagesAddToTheList() {
        // 12 blanks plus the 3 own products give 15: a first page of 10 and a second of 5.
        addBlanksAndRefresh(12);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 15);

        // The scan for BLANK- restarts at page 0, so its 12 matches first show as 10 rows that
        // replace the 15 already listed.
        my.onScanCompleted("BLANK-", 1);
        waitFor(() -> !my.progressHUD.isShowing());
        assertEquals(10, count(list));
        // Moving up first lets the following scroll reach the end again. That loads the scan's
        // page 1, which adds the other 2 matches for 12.
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        waitFor(() -> !my.progressHUD.isShowing());
        assertEquals(12, count(list));
    }
}
