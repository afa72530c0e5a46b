package midwest.mytruck.ui.myinventory.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.myinventory.MyInventoryFragment;

public class AddEditProductActivityTest extends AppTestCase {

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
        row(list, 0).performClick();
        Intent intent = nextIntent(AddEditProductActivity.class);

        AddEditProductActivity edit = start(AddEditProductActivity.class, intent);
        View form = edit.findViewById(R.id.content_fl);
        assertEquals("4.50", text(form, R.id.add_inventory_price_ed));
        type(form, R.id.add_inventory_title_ed, "Transponder Chip T5, boxed");
        type(form, R.id.add_inventory_quantity_ed, "25");
        form.findViewById(R.id.save_inventory_submit_btn).performClick();
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
        assertEquals("Transponder Chip T5, boxed", ownProducts().get(0).getTitle());
        assertEquals("25", ownProducts().get(0).getQuantity());

        AddEditProductActivity delete = start(AddEditProductActivity.class, intent);
        delete.findViewById(R.id.delete_inventory_submit_btn).performClick();
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("TAB", -1));
        assertEquals(2, ownProducts().size());
        assertFalse(ownProducts().stream().anyMatch(p -> p.getId().equals("101")));
    }
}
