package midwest.mytruck.ui.mwkinventory;

import java.util.List;

import midwest.mytruck.model.mwk_inventory.MwkProduct;

/**
 * Callbacks through which a product lookup reports what it found, found nothing, or failed.
 */
public interface View {

    /**
     * Called with the mwk products that were found
     * @param products
     */
    void onProductsFound(List<MwkProduct> products);

    /**
     * Called when no products were found
     */
    void onProductsNotFound();

    /**
     * Called when an error occurred
     */
    void onErrorOccured();
}
