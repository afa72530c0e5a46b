package midwest.mytruck;

/**
 * Hands a search that found nothing in the own inventory over to the MWK inventory.
 */
public interface SearchInMwkInventoryListener {

    void onEmptyMyInvProducts(String query, int action);
}
