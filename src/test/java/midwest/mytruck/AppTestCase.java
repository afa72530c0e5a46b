package midwest.mytruck;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import inventoryserver.InventoryServer;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.utils.PrefManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

/**
 * Runs the app under Robolectric against the inventory server stand-in, started once on
 * 127.0.0.1 and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static InventoryServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = InventoryServer.start(0);
            System.setProperty("mytruck.baseUrl", server.url());
        }
        server.reset();
    }

    /** Until the test ends, the endpoint answers with the HTTP status, or fails as the network does for 0. */
    protected static void failing(String endpoint, int status) {
        server.fail(endpoint, status);
    }

    /** Stores the user as a sign-in does. */
    protected static void signIn(String username, String password) {
        PrefManager.setUser(new User(username, password));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, checked to be of the given type, and started. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent(type);
        return start(type, intent);
    }

    /** The next activity the app started, waiting for replies that start it. */
    protected static Intent nextIntent(Class<? extends Activity> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName()))
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        return intent;
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** How many fragments the activity holds in its content frame. */
    protected static int fragmentsIn(FragmentActivity activity) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.content_fl) n++;
        return n;
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The row's view once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /** What a pull on the list does. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks an item of the popup menu that is showing. */
    protected static void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Presses the positive button of the dialog that is showing. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server directly, as the app does, what it holds. */
    protected static <T> T ask(Function<String, Call<T>> call, Entity entity) {
        try {
            return call.apply(new Gson().toJson(entity)).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static Entity entity(String username, String password) {
        Entity entity = new Entity();
        entity.setLogin(username);
        entity.setPassword(password);
        return entity;
    }

    /** The first product the server finds for the query in the user's truck. */
    protected static MwkProduct truckProduct(String username, String password, String query) {
        Entity entity = entity(username, password);
        entity.setQuery(query);
        return ask(service()::getMwkInventoryProducts, entity).getProducts().get(0);
    }

    /** The first of the user's own products that the server finds for the query. */
    protected static MyProduct ownProduct(String username, String password, String query) {
        Entity entity = entity(username, password);
        entity.setQuery(query);
        return ask(service()::getMyInventoryProducts, entity).getProducts().get(0);
    }

    protected static LIService service() {
        return ApiUtils.getLIService();
    }
}
