/*
 * Exercises the stock tab of the home screen and the screens it leads to. It covers listing,
 * paging, searching, refreshing, the make, model and year filters, the detail form that adds stock
 * to the account's truck, and recreation. Each test starts from tab 2 with the first page of 10
 * rows loaded, using the StockFragment that getListener returns. detailOf reuses that tab to
 * search for a code and capture the detail intent that the single row starts, so the detail tests
 * rely on the setup having run. Truck contents are read back from the server with truckProduct.
 */
package midwest.mytruck.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.ui.home.HomeActivity;

public class StockFragmentTest extends AppTestCase {

    StockFragment stock;
    View screen;
    RecyclerView list;

    @Before
    public void openStock() {
        signIn("mike", "truck123");
        start(HomeActivity.class).setCurrentItem(2);
        stock = (StockFragment) StockFragment.getListener();
        screen = stock.getView();
        list = screen.findViewById(R.id.list);
        waitFor(() -> count(list) == 10);
    }

    /** Opens a filter's dialog and picks the value, once the server has filled it. */
    private void pick(int button, String value) {
        screen.findViewById(button).performClick();
        ListView values = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.programming_custom_dialog_lv);
        // The dialog opens before its values arrive, so the list is waited on. The matching entry
        // is clicked by position; a value that is absent picks nothing and does not fail.
        waitFor(() -> values.getAdapter().getCount() > 0);
        for (int i = 0; i < values.getAdapter().getCount(); i++)
            if (value.equals(values.getAdapter().getItem(i))) values.performItemClick(values, i, i);
    }

    @Test
    public void listsSearchesPagesAndRefreshes() {
        assertEquals("Ford F-150 Remote Key", text(row(list, 0), R.id.inventory_title_tv));
        assertEquals("49.95$", text(row(list, 0), R.id.i_r_price));
        // Scrolling to the end loads page 1, which brings the list to 14 rows.
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 14);
        assertEquals(1, stock.page);

        EditText search = screen.findViewById(R.id.stock_input_ed);
        search.setText("honda");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A new search resets the page to 0 before its reply arrives, and then the 3 matches show.
        assertEquals(0, stock.page);
        waitFor(() -> count(list) == 3);

        // Pull to refresh clears the search text and reloads the unfiltered first page of 10.
        pullToRefresh(screen.findViewById(R.id.refresh_stock));
        assertEquals("", search.getText().toString());
        waitFor(() -> count(list) == 10);

        search.setText("no such key");
        screen.findViewById(R.id.stock_search_iv).performClick();
        waitFor(() -> shown(screen.findViewById(R.id.noProductsStock)));
    }

    @Test
    public void filtersByMakeModelAndYear() {
        // Each pick narrows the list. Make, model and year together leave the one Ford F-150 from
        // 2016, and the year button takes the picked value as its label.
        pick(R.id.stock_make_btn, "Ford");
        pick(R.id.stock_model_btn, "F-150");
        pick(R.id.stock_year_btn, "2016");
        waitFor(() -> count(list) == 1);
        assertEquals("Ford F-150 Remote Key", text(row(list, 0), R.id.inventory_title_tv));
        assertEquals("2016", text(screen, R.id.stock_year_btn));
    }

    @Test
    public void aMakeClearsModelAndYearWhichEachNeedTheOneBefore() {
        // With no make chosen, the model button only shows a toast and opens no dialog.
        screen.findViewById(R.id.stock_model_btn).performClick();
        assertEquals("Please Select Make", toast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        pick(R.id.stock_make_btn, "Ford");
        pick(R.id.stock_model_btn, "F-150");
        // Picking a new make resets the model and year labels to their placeholders. The year
        // button then opens no new dialog, because no model is set.
        pick(R.id.stock_make_btn, "Toyota");
        assertEquals("MODEL", text(screen, R.id.stock_model_btn));
        assertEquals("YEAR", text(screen, R.id.stock_year_btn));
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.stock_year_btn).performClick();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        // The years are asked for all the same; let them arrive before the models are.
        ListView values = last.findViewById(R.id.programming_custom_dialog_lv);
        waitFor(() -> values.getAdapter().getCount() > 0 && "2014".equals(values.getAdapter().getItem(0)));

        // The model's values are narrowed by the chosen make.
        screen.findViewById(R.id.stock_model_btn).performClick();
        ListView models = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.programming_custom_dialog_lv);
        // With Toyota chosen, the model list holds 3 entries, starting with Camry.
        waitFor(() -> models.getAdapter().getCount() == 3);
        assertEquals("Camry", models.getAdapter().getItem(0));
    }

    @Test
    public void productDetailShowsTheTrucksRefillSettingsAndAddsWithNewOnes() {
        // Mike's truck holds 5 of RK-1001, refilled with 5 when down to 2, automatically.
        ProductDetailActivity detail = openDetailOf("RK-1001");
        View form = detail.findViewById(R.id.content_fl);
        // The form opens with the truck's current settings: minimum 2, refill 5, auto refill on.
        assertEquals("2", text(form, R.id.detail_minimum_quantity));
        assertEquals("5", text(form, R.id.detail_refill_quantity));
        assertTrue(((CheckBox) form.findViewById(R.id.detail_auto_refill_checkbox)).isChecked());
        type(form, R.id.detail_quantity, "3");
        type(form, R.id.detail_minimum_quantity, "4");
        type(form, R.id.detail_refill_quantity, "6");
        form.findViewById(R.id.detail_add_inventory).performClick();
        // Adding from the detail form returns to the home screen on tab 0, not on the inventory
        // tab.
        assertEquals(0, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));

        // The held quantity adds the 3 to the 5 already there, giving 8. The minimum and the
        // refill take the new 4 and 6.
        MwkProduct held = truckProduct("mike", "truck123", "RK-1001");
        assertEquals("8", held.getQuantity());
        assertEquals("4", held.getRefillLevel());
        assertEquals("6", held.getRefillQuantity());
    }

    @Test
    public void productDetailWantsEveryFieldAndAMinimumWithinStockPlusTheAdded() {
        ProductDetailActivity detail = openDetailOf("RK-1013");
        View form = detail.findViewById(R.id.content_fl);
        // Only the minimum is filled, so the missing quantity gets a field error.
        type(form, R.id.detail_minimum_quantity, "2");
        form.findViewById(R.id.detail_add_inventory).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.detail_quantity)).getError());

        // 7 in stock and 3 added: a minimum of 11 is refused.
        type(form, R.id.detail_quantity, "3");
        type(form, R.id.detail_minimum_quantity, "11");
        type(form, R.id.detail_refill_quantity, "4");
        // Stock plus added makes 7 + 3 = 10 the highest minimum allowed. The refusal is a toast,
        // and no screen is started.
        form.findViewById(R.id.detail_add_inventory).performClick();
        assertEquals("Minimum quantity cannot be greater than quantity", toast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewSearchThatFailsLeavesNoRowsOfTheOldList() {
        // The stock endpoint fails before a fresh search. Once the HUD is gone, the list must hold
        // no rows at all, not the 10 shown before.
        failing("my_truck_get_stock_products", 0);
        type(screen, R.id.stock_input_ed, "honda");
        screen.findViewById(R.id.stock_search_iv).performClick();
        waitFor(() -> !stock.progressHUD.isShowing());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void recreatedScreensKeepOneFragmentWithTheirProduct() {
        // StockActivity takes the truck's RK-1001 product as JSON and shows it as a one-row list.
        // After recreate, one fragment must remain and its row must still be RK-1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockActivity.class);
        intent.putExtra("productModel", new Gson().toJson(truckProduct("mike", "truck123", "RK-1001")));
        ActivityController<StockActivity> c = Robolectric.buildActivity(StockActivity.class, intent).setup();
        c.recreate();
        assertEquals(1, fragmentsIn(c.get()));
        RecyclerView found = c.get().findViewById(R.id.content_fl).findViewById(R.id.list);
        waitFor(() -> count(found) == 1);
        assertEquals("SKU: RK-1001", text(row(found, 0), R.id.i_detail_sku));

        // The detail screen is built from the intent that the RK-1013 row starts, and its SKU must
        // survive recreation.
        ActivityController<ProductDetailActivity> d = Robolectric.buildActivity(ProductDetailActivity.class, detailOf("RK-1013")).setup();
        d.recreate();
        assertEquals(1, fragmentsIn(d.get()));
        assertEquals("SKU: RK-1013", text(d.get().findViewById(R.id.content_fl), R.id.s_detail_sku));
    }

    @Test
    public void addingDismissesTheHudOnANetworkFailureAndAfterTheScreenIsLeft() {
        Intent intent = detailOf("RK-1001");
        // The add is tapped and the activity destroyed right away, yet the fragment's HUD must
        // still end up dismissed.
        ActivityController<ProductDetailActivity> left = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailFragment detail = fill(left.get());
        left.pause().stop().destroy();
        waitFor(() -> !detail.progressHUD.isShowing());

        // On a fresh screen from the same intent, the add endpoint is made to fail. The HUD must
        // be dismissed and the error shown as a toast.
        failing("my_truck_inventory_add", 0);
        ProductDetailFragment failed = fill(start(ProductDetailActivity.class, intent));
        waitFor(() -> !failed.progressHUD.isShowing());
        assertEquals("Error while adding product", toast());
    }

    /** Fills the detail form with valid values and taps add. */
    private static ProductDetailFragment fill(ProductDetailActivity activity) {
        // The values 3, 4 and 6 pass the form's checks for RK-1001, since a minimum of 4 is within
        // 5 + 3. The fragment is looked up after the tap so that its HUD can be watched.
        View form = activity.findViewById(R.id.content_fl);
        type(form, R.id.detail_quantity, "3");
        type(form, R.id.detail_minimum_quantity, "4");
        type(form, R.id.detail_refill_quantity, "6");
        form.findViewById(R.id.detail_add_inventory).performClick();
        return (ProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fl);
    }

    private ProductDetailActivity openDetailOf(String code) {
        return start(ProductDetailActivity.class, detailOf(code));
    }

    private Intent detailOf(String code) {
        // Searching for the code on the stock tab leaves one row. Tapping it starts the detail
        // screen, and its intent is captured and returned, not run.
        EditText search = screen.findViewById(R.id.stock_input_ed);
        search.setText(code);
        screen.findViewById(R.id.stock_search_iv).performClick();
        waitFor(() -> count(list) == 1);
        row(list, 0).performClick();
        return nextIntent(ProductDetailActivity.class);
    }
}
