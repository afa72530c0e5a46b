/*
 * Covers the add-product form opened from the home screen's menu on the inventory tab: a full save
 * with a picture, the required-field check, failing saves and recreation. The picture path grants
 * storage permission and answers the gallery request with a temporary PNG. After the save it
 * downloads the stored image and compares it byte for byte with the picked file. Failures are set
 * up with failing(endpoint, status) before a tap, and the fragment's progressHUD is read to check
 * that it was dismissed.
 */
package midwest.mytruck.ui.myinventory.add_v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.myinventory.addproduct.AddNewProductActivity;

/** Native graphics, so that the picked picture decodes as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNewProductTest extends AppTestCase {

    AddNewProductActivity add;
    View form;

    @Before
    public void openAddProduct() {
        signIn("mike", "truck123");
        HomeActivity home = start(HomeActivity.class);
        home.setCurrentItem(1);
        // The add item belongs to the home screen's menu, so it is clicked through the activity's
        // shadow while tab 1 is shown. The form it starts is then opened with next.
        shadowOf(home).clickMenuItem(R.id.action_add_new_product);
        add = next(AddNewProductActivity.class);
        form = add.findViewById(R.id.content_fl);
    }

    @Test
    public void addsAProductWithAnUploadedPicture() throws Exception {
        type(form, R.id.add_inventory_title_ed, "Key Ring Tag");
        type(form, R.id.add_inventory_quantity_ed, "4");
        type(form, R.id.add_inventory_sku_ed, "RING-1");

        // The PNG from the test resources is copied to a real file, because the gallery result
        // hands the form a file URI.
        File picture = File.createTempFile("picture", ".png");
        try (InputStream png = getClass().getResourceAsStream("/inventoryserver/no_image.png")) {
            Files.copy(png, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.add_inventory_choose_picture_btn).performClick();
        // The choose button must start an activity for result. Answering it with RESULT_OK and the
        // file's URI plays the part of the gallery.
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        form.findViewById(R.id.add_inventory_submit_btn).performClick();
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));

        MyProduct product = ownProduct("mike", "truck123", "RING-1");
        assertEquals("Key Ring Tag", product.getTitle());
        assertEquals("4", product.getQuantity());
        // The stored image path must end in images/img_ followed by two digit runs and .png.
        // Serving it back must give exactly the bytes that were picked.
        assertTrue(product.getImage().matches(".*/images/img_\\d+_\\d+\\.png"));
        try (InputStream shown = new URL(product.getImage()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), shown.readAllBytes());
        }
    }

    @Test
    public void titleQuantityAndSkuAreRequired() {
        // Only the title is filled. The toast appears, the title carries no error, the two empty
        // fields each carry one, and nothing is started.
        type(form, R.id.add_inventory_title_ed, "Key Ring Tag");
        form.findViewById(R.id.add_inventory_submit_btn).performClick();
        assertEquals("Please check all fields", toast());
        assertNull(((EditText) form.findViewById(R.id.add_inventory_title_ed)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.add_inventory_quantity_ed)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.add_inventory_sku_ed)).getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSaveThatFailsLetsGoOfTheHudAndSaysSo() {
        _v2AddNewProductFragment fragment = (_v2AddNewProductFragment) add.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        type(form, R.id.add_inventory_title_ed, "Key Ring Tag");
        // A quantity of -1 gets past the required-field check, since the toast is not the one for
        // empty fields. The save still fails, and the HUD must not be left showing.
        type(form, R.id.add_inventory_quantity_ed, "-1");
        type(form, R.id.add_inventory_sku_ed, "RING-1");
        form.findViewById(R.id.add_inventory_submit_btn).performClick();
        waitFor(() -> "Something went wrong try again".equals(toast()));
        assertFalse(fragment.progressHUD.isShowing());

        type(form, R.id.add_inventory_quantity_ed, "4");
        // In each pass the add endpoint fails with that status, and each failure must end with the
        // HUD dismissed and the adding error toast.
        for (int status : new int[]{500, 0}) {
            failing("my_truck_locksmith_inventory_product_add", status);
            form.findViewById(R.id.add_inventory_submit_btn).performClick();
            waitFor(() -> !fragment.progressHUD.isShowing());
            assertEquals("Error while adding product", toast());
        }
    }

    @Test
    public void recreationKeepsOneForm() {
        // The activity is built without an intent. After recreate, exactly one fragment may be
        // attached, so no second form is stacked on the first.
        ActivityController<AddNewProductActivity> c = Robolectric.buildActivity(AddNewProductActivity.class).setup();
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }
}
