/*
 * Checks the product editor opened from an inventory row: editing, deleting, recreation, failing
 * requests, and uploading a new picture before the edit is sent. Products are read back from the
 * server through ownProducts or ownProduct, not from the screen. Most tests build the editor from
 * editIntent, which signs in and carries the OWN-501 product as JSON in productModel. The first
 * test instead uses the intent that the list row itself starts. Failures are set up with failing
 * before a tap and judged by the toast and the fragment's progressHUD.
 */
package midwest.mytruck.ui.myinventory.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.myinventory.MyInventoryFragment;

public class AddEditProductActivityTest extends AppTestCase {

    /**
     * Returns the account's own products in the server's order. The first entry is the product
     * shown in row 0 of the list.
     */
    private static List<MyProduct> ownProducts() {
        return ask(service()::getMyInventoryProducts, entity("mike", "truck123")).getProducts();
    }

    @Test
    public void editSavesTheChangesAndDeleteDropsTheProduct() {
        signIn("mike", "truck123");
        HomeActivity home = start(HomeActivity.class);
        home.setCurrentItem(1);
        RecyclerView list = ((MyInventoryFragment) MyInventoryFragment.getListener()).getView().findViewById(R.id.list);
        waitFor(() -> count(list) == 3);
        // Tapping row 0 only fires the intent. It is captured and started by hand, so that the
        // same intent can open the editor twice.
        row(list, 0).performClick();
        Intent intent = nextIntent(AddEditProductActivity.class);

        AddEditProductActivity edit = start(AddEditProductActivity.class, intent);
        View form = edit.findViewById(R.id.content_fl);
        // The form is prefilled from the row's product, and its price field reads 4.50.
        assertEquals("4.50", text(form, R.id.add_inventory_price_ed));
        type(form, R.id.add_inventory_title_ed, "Transponder Chip T5, boxed");
        type(form, R.id.add_inventory_quantity_ed, "25");
        form.findViewById(R.id.save_inventory_submit_btn).performClick();
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
        // The edited product stays first in the server's list, now with the new title and a
        // quantity of 25.
        assertEquals("Transponder Chip T5, boxed", ownProducts().get(0).getTitle());
        assertEquals("25", ownProducts().get(0).getQuantity());

        // A second editor built from the same intent deletes the product. The 3 products become 2,
        // and id 101, the row-0 product, is gone.
        AddEditProductActivity delete = start(AddEditProductActivity.class, intent);
        delete.findViewById(R.id.delete_inventory_submit_btn).performClick();
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
        assertEquals(2, ownProducts().size());
        assertFalse(ownProducts().stream().anyMatch(p -> p.getId().equals("101")));
    }

    private static Intent editIntent() {
        // Signing in here lets tests that skip the home screen still fetch OWN-501 for the extra.
        signIn("mike", "truck123");
        return new Intent(RuntimeEnvironment.getApplication(), AddEditProductActivity.class)
                .putExtra("productModel", new Gson().toJson(ownProduct("mike", "truck123", "OWN-501")));
    }

    @Test
    public void recreationKeepsOneFormWithItsProduct() {
        // OWN-501 carries the title Universal Transponder Chip T5, so the field checked after
        // recreate shows that the extra survived. Delete must still work from the recreated form.
        ActivityController<AddEditProductActivity> c = Robolectric.buildActivity(AddEditProductActivity.class, editIntent()).setup();
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        View form = c.get().findViewById(R.id.content_fl);
        assertEquals("Universal Transponder Chip T5", text(form, R.id.add_inventory_title_ed));
        form.findViewById(R.id.delete_inventory_submit_btn).performClick();
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
    }

    @Test
    public void errorStatusAndNetworkFailureDismissTheHudAndTellTheUser() {
        AddEditProductActivity edit = start(AddEditProductActivity.class, editIntent());
        AddEditProductFragment fragment = (AddEditProductFragment) edit.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        // Each status is set on both the delete and the edit endpoints, so one pass of the loop
        // checks both buttons.
        for (int status : new int[]{500, 0}) {
            failing("inventory_delete", status);
            failing("my_truck_locksmith_inventory_product_edit", status);
            // Delete and save each fail with their own toast, and neither may leave the HUD
            // showing.
            edit.findViewById(R.id.delete_inventory_submit_btn).performClick();
            waitFor(() -> "Error while deleting product".equals(toast()));
            assertFalse(fragment.progressHUD.isShowing());
            edit.findViewById(R.id.save_inventory_submit_btn).performClick();
            waitFor(() -> "Error while saving product".equals(toast()));
            assertFalse(fragment.progressHUD.isShowing());
        }
    }

    @Test
    public void aNewPictureIsUploadedBeforeTheEditIsSent() throws Exception {
        AddEditProductActivity edit = start(AddEditProductActivity.class, editIntent());
        AddEditProductFragment fragment = (AddEditProductFragment) edit.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        // The media store hands back the picture's file for the copy the app stores there.
        final File picture = File.createTempFile("picture", ".png");
        // The fake cursor answers every column with the picture's path, and its close does
        // nothing. The media-store lookup the form makes therefore resolves to the temp file.
        shadowOf(edit.getContentResolver()).setCursor(new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return picture.getPath(); }
            @Override public void close() { }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.add_inventory_choose_picture_btn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery is answered with the temp file's URI, so the save has a new picture to
        // upload.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        type(edit.findViewById(R.id.content_fl), R.id.add_inventory_title_ed, "Transponder Chip T5, boxed");
        // Only the upload endpoint fails. OWN-501 keeps its old title afterwards, which shows that
        // the title change is not sent when the upload fails.
        failing("my_truck_upload_image", 0);
        edit.findViewById(R.id.save_inventory_submit_btn).performClick();
        waitFor(() -> "Error while uploading image".equals(toast()));
        assertFalse(fragment.progressHUD.isShowing());
        assertEquals("Universal Transponder Chip T5", ownProduct("mike", "truck123", "OWN-501").getTitle());
    }
}
