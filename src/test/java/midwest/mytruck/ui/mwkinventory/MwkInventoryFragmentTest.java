/*
 * Tests the truck inventory tab and the remove, sell, stock and picture screens it leads to.
 * openHome signs in, opens home, takes the fragment from its static getListener and waits for the
 * first page of 10 rows. Tests drive the fragment's own fields, such as searchEditText,
 * searchButton, page and progressHUD, and check quantities on the server with truckProduct. The
 * later tests build the remove and sell screens directly. They pass a productModel JSON extra
 * taken from the server, then check recreation and check that replies after a screen is gone show
 * no toast.
 */
package midwest.mytruck.ui.mwkinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.mwkinventory.removeproduct.MwkProductRemoveActivity;
import midwest.mytruck.ui.mwkinventory.sellproduct.SellMwkProductActivity;
import midwest.mytruck.ui.stock.StockActivity;
import midwest.mytruck.ui.stock.StockFragment;

public class MwkInventoryFragmentTest extends AppTestCase {

    HomeActivity home;
    MwkInventoryFragment mwk;
    RecyclerView list;

    @Before
    public void openHome() {
        signIn("mike", "truck123");
        home = start(HomeActivity.class);
        mwk = (MwkInventoryFragment) MwkInventoryFragment.getListener();
        list = mwk.mwkRecyclerView;
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void listsSearchesAndTellsWhenNothingIsFound() {
        // Row 0 is RK-1001: Ford F-150 Remote Key, 5 held, priced 49.95.
        assertEquals("Ford F-150 Remote Key", text(row(list, 0), R.id.inventory_title_tv));
        assertEquals("Quantity: 5", text(row(list, 0), R.id.i_r_quantity_tv));
        assertEquals("49.95$", text(row(list, 0), R.id.i_r_price));

        // The search runs both from the keyboard's done action and from the button. "civic" leaves
        // only RK-1007.
        mwk.searchEditText.setText("civic");
        mwk.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> count(list) == 1);
        assertEquals("SKU: RK-1007", text(row(list, 0), R.id.i_detail_sku));

        // When nothing matches, the not-found message is shown and the list itself is hidden.
        mwk.searchEditText.setText("no such key");
        mwk.searchButton.performClick();
        waitFor(() -> shown(mwk.noProductsFound));
        assertFalse(shown(list));
    }

    @Test
    public void pagingAsksForTheNextPageAfterAFullOneAndStartsOverOnSearchOrRefresh() {
        // Scrolling to the end asks for page 1, which adds 2 rows to the first 10, making 12.
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 12);
        assertEquals(1, mwk.page);
        // The second page was short: scrolling to the end again asks for nothing.
        list.scrollBy(0, -200);
        // The list is first moved up 200. A further scroll down while already at the bottom would
        // not move the list, so no scroll callback would run.
        list.scrollBy(0, 10000);
        assertEquals(1, mwk.page);

        // The search resets page to 0 at the click, before its reply arrives. "ford" then matches
        // 3 products.
        mwk.searchEditText.setText("ford");
        mwk.searchButton.performClick();
        assertEquals(0, mwk.page);
        waitFor(() -> count(list) == 3);

        // A pull both resets the page and clears the search text, so all 10 first-page rows come
        // back.
        pullToRefresh(mwk.getView().findViewById(R.id.refresh_srl));
        assertEquals(0, mwk.page);
        assertEquals("", mwk.searchEditText.getText().toString());
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void rowOpensTheProductImageOpensItsPictureAndAddSearchesTheStock() {
        // Add switches home to page 2, where the stock tab searches for the row's code, RK-1001.
        // The test returns to page 0 afterwards so the truck list's rows can be reached again.
        row(list, 0).findViewById(R.id.actions_img).performClick();
        choose(R.id.action_add_product);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        StockFragment stock = (StockFragment) StockFragment.getListener();
        RecyclerView stockList = stock.getView().findViewById(R.id.list);
        waitFor(() -> count(stockList) == 1);
        assertEquals("RK-1001", text(stock.getView(), R.id.stock_input_ed));
        home.setCurrentItem(0);

        // The picture opens as a dialog fragment tagged ImageDialog. The wait holds until the
        // image has loaded and been laid out with a non-zero size.
        row(list, 0).findViewById(R.id.imgLayout).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ImageDialog") != null);
        ImageView picture = (ImageView) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("ImageDialog")).getView();
        waitFor(() -> picture.getDrawable() != null && picture.getWidth() > 0 && picture.getHeight() > 0);

        // A plain tap on row 1 starts StockActivity with the product as JSON under productModel.
        // That screen then searches the product's own code.
        row(list, 1).performClick();
        Intent intent = nextIntent(StockActivity.class);
        assertEquals("RK-1002", new Gson().fromJson(intent.getStringExtra("productModel"), MwkProduct.class).getCode());
        StockActivity product = start(StockActivity.class, intent);
        RecyclerView productList = product.findViewById(R.id.list);
        waitFor(() -> count(productList) == 1);
        assertEquals("RK-1002", text(product.findViewById(R.id.content_fl), R.id.stock_input_ed));
    }

    @Test
    public void removeAndSellOfferedOnlyWhileInStock() {
        // Row 4 holds 0. Its menu keeps only one item, and sell is not among them.
        assertEquals("Quantity: 0", text(row(list, 4), R.id.i_r_quantity_tv));
        row(list, 4).findViewById(R.id.actions_img).performClick();
        assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_sell_product));
    }

    /** Opens the first row's action, enters the quantity and confirms it. */
    private <T extends Activity> T act(int item, Class<T> screen, int field, String quantity, int button) {
        // act always uses row 0, RK-1001 with 5 held. confirm presses the dialog's positive
        // button, which is where the request is sent from.
        row(list, 0).findViewById(R.id.actions_img).performClick();
        choose(item);
        T activity = next(screen);
        type(activity.getWindow().getDecorView(), field, quantity);
        activity.findViewById(button).performClick();
        confirm();
        return activity;
    }

    @Test
    public void removeAndSellLowerWhatTheTruckHolds() {
        // Removing 2 from 5 leaves 3 and returns to home on tab 0. Selling 1 more then leaves 2.
        act(R.id.action_remove_product, MwkProductRemoveActivity.class, R.id.i_r_quantity, "2", R.id.i_remove_inventory);
        assertEquals(0, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
        assertEquals("3", truckProduct("mike", "truck123", "RK-1001").getQuantity());

        act(R.id.action_sell_product, SellMwkProductActivity.class, R.id.i_s_quantity, "1", R.id.i_sell_inventory);
        assertEquals(0, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
        assertEquals("2", truckProduct("mike", "truck123", "RK-1001").getQuantity());
    }

    @Test
    public void sellingMoreThanIsHeldIsRefused() {
        // Selling 9 of the 5 held is refused with a toast. The screen stays open and the server
        // still holds 5.
        Activity sell = act(R.id.action_sell_product, SellMwkProductActivity.class, R.id.i_s_quantity, "9", R.id.i_sell_inventory);
        waitFor(() -> toast() != null);
        assertEquals("Quantity must be a whole number from 1 to 5", toast());
        assertFalse(sell.isFinishing());
        assertEquals("5", truckProduct("mike", "truck123", "RK-1001").getQuantity());
    }

    @Test
    public void scanAndHandoffStartAtTheFirstPageAndAScansFurtherPagesAppend() {
        // First 12 rows are loaded, then a scan restarts at the first page, giving 10 rows.
        // Scrolling up and back down appends the scan's next page, giving 12 again.
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 12);
        MwkInventoryFragment.getListener().onScanCompleted("RK-10", 2);
        waitFor(() -> count(list) == 10);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 12);
        // The handoff from the other tab for RK-1003 replaces the list with that one row and keeps
        // home on page 0.
        MwkInventoryFragment.getMwkListener().onEmptyMyInvProducts("RK-1003", 3);
        waitFor(() -> count(list) == 1);
        assertEquals("SKU: RK-1003", text(row(list, 0), R.id.i_detail_sku));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsWithoutPicturesShowAndTapSafely() throws Exception {
        // Rows 0 and 1 are replaced through the private list. The first has no images field at
        // all, and the second has an empty images array. Both must render, and tapping either
        // picture must open no ImageDialog.
        Field field = MwkInventoryFragment.class.getDeclaredField("mProductList");
        field.setAccessible(true);
        List<MwkProduct> products = (List<MwkProduct>) field.get(mwk);
        products.set(0, new Gson().fromJson("{title:'None',price:'1',quantity:'1'}", MwkProduct.class));
        products.set(1, new Gson().fromJson("{title:'Empty',price:'1',quantity:'1',images:[]}", MwkProduct.class));
        list.getAdapter().notifyDataSetChanged();
        row(list, 0).findViewById(R.id.imgLayout).performClick();
        row(list, 1).findViewById(R.id.imgLayout).performClick();
        // Idling runs any posted work, so a dialog a tap might have queued would already exist
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Empty", text(row(list, 1), R.id.inventory_title_tv));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ImageDialog"));
    }

    private Intent productIntent(Class<? extends Activity> screen) {
        return new Intent(home, screen).putExtra("productModel",
                new Gson().toJson(truckProduct("mike", "truck123", "RK-1001")));
    }

    @Test
    public void removeAndSellScreensKeepOneFragmentWithTheProductWhenRecreated() {
        // Each screen is recreated once. It must still hold a single fragment that shows the
        // product it was given.
        for (Class<? extends Activity> screen : List.of(MwkProductRemoveActivity.class, SellMwkProductActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, productIntent(screen)).setup();
            c.recreate();
            List<?> fragments = ((androidx.fragment.app.FragmentActivity) c.get()).getSupportFragmentManager().getFragments();
            assertEquals(1, fragments.size());
            assertEquals("Ford F-150 Remote Key", text(c.get().findViewById(R.id.content_fl), R.id.i_r_title));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void removeAndSellRepliesAfterTheScreenIsLeftAreDropped() {
        // Each case gives the screen, its quantity field, its button and the quantity the server
        // should then hold. Server state carries across cases within the test: removing 1 from 5
        // leaves 4, and selling 1 of those leaves 3.
        Object[][] cases = {{MwkProductRemoveActivity.class, R.id.i_r_quantity, R.id.i_remove_inventory, "4"},
                {SellMwkProductActivity.class, R.id.i_s_quantity, R.id.i_sell_inventory, "3"}};
        for (Object[] k : cases) {
            Class<? extends Activity> screen = (Class<? extends Activity>) k[0];
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, productIntent(screen)).setup();
            type(c.get().getWindow().getDecorView(), (int) k[1], "1");
            c.get().findViewById((int) k[2]).performClick();
            confirm();
            // The screen is destroyed right after confirming, so its reply arrives after it is
            // gone. The server is polled until the change lands, and then no toast may appear.
            c.pause().stop().destroy();
            waitFor(() -> truckProduct("mike", "truck123", "RK-1001").getQuantity().equals(k[3]));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(toast());
        }
    }

    @Test
    public void aScanReplyAfterHomeIsLeftIsDropped() {
        // A second home is built, and getListener is read after it. The wait is on that fragment's
        // own list.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        MwkInventoryFragment left = (MwkInventoryFragment) MwkInventoryFragment.getListener();
        waitFor(() -> count(left.mwkRecyclerView) == 10);
        // A scan that matches nothing is sent and the screen is destroyed before the reply. The
        // wait ends once the reply has been handled and the progress HUD is no longer showing.
        left.onScanCompleted("no such key", 2);
        c.pause().stop().destroy();
        waitFor(() -> !left.progressHUD.isShowing());
    }
}
