/*
 * Single-method callback that hands a product id string to its implementer.
 */
package midwest.mytruck.ui;

public interface AddListener {

    void onAddClicked(String productId);
}
