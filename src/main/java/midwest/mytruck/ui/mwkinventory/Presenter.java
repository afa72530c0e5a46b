package midwest.mytruck.ui.mwkinventory;

import androidx.recyclerview.widget.RecyclerView;

import midwest.mytruck.model.Entity;

/**
 * Looks up MWK inventory products for the entity's query and page.
 */
public interface Presenter {

    void getMwkProducts(Entity entity, RecyclerView recyclerView);
}
