/*
 * Exercises the add-quantity, sell and remove screens that the inventory row menu opens for the
 * account's KW1-BLK product, and checks the stored quantity through the server after each one. One
 * path goes through the home screen and its menu. The other builds each screen directly from an
 * intent that holds the product as JSON, to test recreation and leaving a screen while its request
 * is in flight. Quantities are read back with ownProduct, so a change made early in a test carries
 * into its later steps.
 */
package midwest.mytruck.ui.myinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.myinventory.addQuantity.AddQuantityActivity;
import midwest.mytruck.ui.myinventory.removeproduct.MyInventoryRemoveProductActivity;
import midwest.mytruck.ui.myinventory.sellproduct.MyInvSellProductActivity;

/**
 * Add quantity, sell and remove of a product of one's own, from the row's actions menu.
 */
public class OwnProductActionsTest extends AppTestCase {

    RecyclerView list;

    @Before
    public void openMyInventory() {
        signIn("mike", "truck123");
        start(HomeActivity.class).setCurrentItem(1);
        list = ((MyInventoryFragment) MyInventoryFragment.getListener()).myInvrecyclerView;
        waitFor(() -> count(list) == 3);
    }

    /**
     * Row 1 holds the KW1-BLK product. The chosen action's intent is started and returned as the
     * given activity type.
     */
    private <T extends Activity> T open(int action, Class<T> screen) {
        row(list, 1).findViewById(R.id.actions_img).performClick();
        choose(action);
        return next(screen);
    }

    /**
     * Each finished action must return to the home screen on tab 1. The -1 default makes a missing
     * TAB extra fail the check.
     */
    private static void goesHomeToMyInventory() {
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
    }

    @Test
    public void addQuantitySellAndRemoveChangeWhatIsHeld() {
        // The product starts at 50, so the steps below trace 50 + 10 = 60, then 60 - 5 = 55, then
        // 55 - 15 = 40.
        AddQuantityActivity add = open(R.id.action_add_product, AddQuantityActivity.class);
        View screen = add.findViewById(R.id.content_fl);
        assertEquals("SKU: KW1-BLK", text(screen, R.id.i_r_sku));
        type(screen, R.id.i_r_quantity, "10");
        screen.findViewById(R.id.i_add_inventory).performClick();
        goesHomeToMyInventory();
        assertEquals("60", ownProduct("mike", "truck123", "KW1-BLK").getQuantity());

        // Unlike adding, selling and removing are each followed by confirm() before the screen
        // goes home.
        MyInvSellProductActivity sell = open(R.id.action_sell_product, MyInvSellProductActivity.class);
        type(sell.findViewById(R.id.content_fl), R.id.i_s_quantity, "5");
        sell.findViewById(R.id.i_sell_inventory).performClick();
        confirm();
        goesHomeToMyInventory();
        assertEquals("55", ownProduct("mike", "truck123", "KW1-BLK").getQuantity());

        MyInventoryRemoveProductActivity remove = open(R.id.action_remove_product, MyInventoryRemoveProductActivity.class);
        type(remove.findViewById(R.id.content_fl), R.id.i_r_quantity, "15");
        remove.findViewById(R.id.i_remove_inventory).performClick();
        confirm();
        goesHomeToMyInventory();
        assertEquals("40", ownProduct("mike", "truck123", "KW1-BLK").getQuantity());
    }

    @Test
    public void addQuantityWantsAQuantity() {
        // Tapping add with the quantity left empty must flag the field and leave the stored 50
        // untouched.
        AddQuantityActivity add = open(R.id.action_add_product, AddQuantityActivity.class);
        add.findViewById(R.id.i_add_inventory).performClick();
        assertNotNull(((android.widget.EditText) add.findViewById(R.id.i_r_quantity)).getError());
        assertEquals("50", ownProduct("mike", "truck123", "KW1-BLK").getQuantity());
    }

    /**
     * The product is fetched fresh from the server and passed as the productModel JSON extra that
     * these screens read. setup() takes the activity through create, start and resume.
     */
    private static <T extends AppCompatActivity> ActivityController<T> screen(Class<T> type) {
        String product = new Gson().toJson(ownProduct("mike", "truck123", "KW1-BLK"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("productModel", product);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void recreationKeepsOneScreenWithItsProduct() {
        // Each screen is recreated as on a configuration change. It must end with exactly one
        // fragment that still shows the product's SKU.
        for (Class<? extends AppCompatActivity> type : List.of(AddQuantityActivity.class,
                MyInventoryRemoveProductActivity.class, MyInvSellProductActivity.class)) {
            ActivityController<? extends AppCompatActivity> c = screen(type);
            c.recreate();
            assertEquals(type.getSimpleName(), 1, fragmentsIn(c.get()));
            assertEquals("SKU: KW1-BLK", text(c.get().findViewById(R.id.content_fl), R.id.i_r_sku));
        }
    }

    @Test
    public void leavingBeforeTheReplyIsNoCrash() {
        // The add is tapped and the activity destroyed right away. The request must still finish,
        // its dialog must close, and the stored quantity becomes 50 + 10 = 60.
        ActivityController<AddQuantityActivity> add = screen(AddQuantityActivity.class);
        type(add.get().findViewById(R.id.content_fl), R.id.i_r_quantity, "10");
        add.get().findViewById(R.id.i_add_inventory).performClick();
        add.pause().stop().destroy();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("60", ownProduct("mike", "truck123", "KW1-BLK").getQuantity());

        // The remove screen is built after the add has finished, so it starts from 60 and ends at
        // 60 - 15 = 45.
        ActivityController<MyInventoryRemoveProductActivity> remove = screen(MyInventoryRemoveProductActivity.class);
        type(remove.get().findViewById(R.id.content_fl), R.id.i_r_quantity, "15");
        remove.get().findViewById(R.id.i_remove_inventory).performClick();
        confirm();
        remove.pause().stop().destroy();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("45", ownProduct("mike", "truck123", "KW1-BLK").getQuantity());
    }
}
