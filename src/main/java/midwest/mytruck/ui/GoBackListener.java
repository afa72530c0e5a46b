/*
 * Callback with three no-argument hooks, one each for added, sold and removed outcomes.
 */
package midwest.mytruck.ui;

public interface GoBackListener {

    void onProductAddedSuccessfully();

    void onProductSoldSuccessfully();

    void onProductRemovedSuccessfully();
}
