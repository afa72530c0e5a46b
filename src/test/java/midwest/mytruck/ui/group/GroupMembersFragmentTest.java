/*
 * Tests the home screen's group members tab and the member inventory screen it opens, using the
 * local server that is reset before each test. Replies arrive asynchronously, so each step waits
 * with waitFor for a list count, a view or a toast before checking anything. Quantity changes are
 * confirmed by asking the server directly through truckProduct. Failures are forced with failing,
 * either as an HTTP status or as 0 for a network failure. groupTab is the shared entry point: it
 * signs in, opens home and switches to the group page.
 */
package midwest.mytruck.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.ui.group.member_inventory.MemberInventoryActivity;
import midwest.mytruck.ui.home.HomeActivity;

public class GroupMembersFragmentTest extends AppTestCase {

    /**
     * The user must be stored before HomeActivity starts, because HomeActivity with no stored user
     * sends the app back to sign-in. Page index 3 is the group members page, the same page
     * LaunchApp saves as 5-group-members. The root view returned lets the tests look up any view
     * in the window, not only views inside the refresh layout.
     */
    private static View groupTab(String username, String password) {
        signIn(username, password);
        HomeActivity home = start(HomeActivity.class);
        home.setCurrentItem(3);
        return home.findViewById(R.id.groupRefresh).getRootView();
    }

    @Test
    public void listsMembersAndChangesAMembersQuantity() {
        View tab = groupTab("mike", "truck123");
        RecyclerView members = tab.findViewById(R.id.groupMembersRv);
        // Mike's group holds two members. Row 0 is the manager, whose inventory button stays
        // hidden. Row 1 is Tom Tech, whose inventory button is shown.
        waitFor(() -> count(members) == 2);
        assertEquals("Manager", text(row(members, 0), R.id.memberRoleTv));
        assertFalse(shown(row(members, 0).findViewById(R.id.memberMwkBtn)));
        assertEquals("Tom Tech", text(row(members, 1), R.id.memberNameTv));
        row(members, 1).findViewById(R.id.memberMwkBtn).performClick();

        // nextIntent only checks and returns the intent, so the test starts the member screen
        // itself. This lets it check the USERID extra first.
        Intent intent = nextIntent(MemberInventoryActivity.class);
        assertEquals("2", intent.getStringExtra("USERID"));
        MemberInventoryActivity member = start(MemberInventoryActivity.class, intent);
        assertEquals("Tom's Inventory", member.getSupportActionBar().getTitle());
        RecyclerView products = member.findViewById(R.id.memberInvRv);
        waitFor(() -> count(products) == 2);
        assertEquals("SKU: RK-1004", text(row(products, 0), R.id.i_detail_sku));
        // RK-1004 is the first of Tom's two products. Its quantity is set to 9 from the manager's
        // screen.
        type(row(products, 0), R.id.quantityEt, "9");
        row(products, 0).findViewById(R.id.changeQtyBtn).performClick();
        waitFor(() -> "Updated successfully".equals(toast()));

        // Tom's truck is read with Tom's own credentials. This shows that the change reached the
        // member's inventory, not the manager's.
        assertEquals("9", truckProduct("tom", "key456", "RK-1004").getQuantity());
    }

    @Test
    public void aMemberWhoManagesNoGroupSeesNoMembers() {
        // Tom manages no group, so the empty message replaces the list instead of showing an empty
        // list.
        View tab = groupTab("tom", "key456");
        waitFor(() -> shown(tab.findViewById(R.id.noMembersTv)));
        assertFalse(shown(tab.findViewById(R.id.groupMembersRv)));
    }

    @Test
    public void aFailedRefreshClearsTheListAndStopsTheSpinners() {
        View tab = groupTab("mike", "truck123");
        RecyclerView members = tab.findViewById(R.id.groupMembersRv);
        waitFor(() -> count(members) == 2);
        // Status 0 makes the members request fail as a network failure would, not with an HTTP
        // error.
        failing("get_group_members", 0);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.groupRefresh);
        // pullToRefresh calls the listener only and does not show the spinner. Turning the spinner
        // on here first is what gives the isRefreshing check something to disprove.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        waitFor(() -> "Error while loading group members".equals(toast()));
        assertFalse(refresh.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Idling lets the RecyclerView lay out the cleared adapter, so the child count reflects
        // the empty list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, members.getChildCount());
    }

    /**
     * The activity is built directly with the same extras a member row sends. It is then recreated
     * once, and exactly one fragment must remain afterwards.
     */
    @Test
    public void memberInventoryKeepsItsMemberWhenRecreatedAndReportsFailures() {
        signIn("mike", "truck123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberInventoryActivity.class)
                .putExtra("USERID", "2").putExtra("REALNAME", "Tom");
        ActivityController<MemberInventoryActivity> controller =
                Robolectric.buildActivity(MemberInventoryActivity.class, intent).setup().recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        RecyclerView products = controller.get().findViewById(R.id.memberInvRv);
        waitFor(() -> count(products) == 2);

        // The update failure is tried twice: first as HTTP 500, then as a network failure. Both
        // must give the same toast and close the progress dialog.
        failing("update_member_inventory", 500);
        type(row(products, 0), R.id.quantityEt, "9");
        row(products, 0).findViewById(R.id.changeQtyBtn).performClick();
        waitFor(() -> "Error while updating quantity".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Without this reset, the first error toast would still be the latest one, and the next
        // wait would pass at once.
        ShadowToast.reset();
        failing("update_member_inventory", 0);
        type(row(products, 0), R.id.quantityEt, "9");
        row(products, 0).findViewById(R.id.changeQtyBtn).performClick();
        waitFor(() -> "Error while updating quantity".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Recreating with member_inventory failing checks the load error of a fresh instance, not
        // of the first one.
        failing("member_inventory", 0);
        controller.recreate();
        waitFor(() -> "Error while loading inventory".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
