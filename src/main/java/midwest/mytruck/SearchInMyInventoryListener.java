package midwest.mytruck;

/**
 * Hands a search that found nothing in the MWK inventory over to the own inventory.
 */
public interface SearchInMyInventoryListener {

    void onEmptyMwkProducts(String query, int action);
}
