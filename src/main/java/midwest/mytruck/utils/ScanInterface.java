package midwest.mytruck.utils;

/**
 * Receives a scanned code with its action (1 add, 2 remove, 3 sell), and the per-action lookups.
 */
public interface ScanInterface {

    void onScanCompleted(String code, int action);

    void onAddAction(String code);

    void onRemoveAction(String code);

    void onSellAction(String code);
}
