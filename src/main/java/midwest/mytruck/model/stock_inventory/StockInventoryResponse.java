/*
 * Gson target for a stock inventory reply. It has the same error, errorMessage and success status
 * keys as the my-inventory reply, a products array bound to StockProduct, and a total_products
 * count. Fields whose keys are absent stay null.
 */
package midwest.mytruck.model.stock_inventory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockInventoryResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("products")
    private List<StockProduct> mProducts = null;
    @SerializedName("success")
    private Boolean mSuccess;
    /**
     * total_products is read on its own; nothing here compares it with the size of the products
     * list, so the two can differ if the reply says so.
     */
    @SerializedName("total_products")
    private Long mTotalProducts;

    public Long getError() {
        return mError;
    }

    public void setError(Long error) {
        this.mError = error;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    /**
     * Hands back the stored list itself, or null when the reply had no products key.
     */
    public List<StockProduct> getProducts() {
        return mProducts;
    }

    public void setProducts(List<StockProduct> products) {
        this.mProducts = products;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

    public Long getTotalProducts() {
        return mTotalProducts;
    }

    public void setTotalProducts(Long totalProducts) {
        this.mTotalProducts = totalProducts;
    }
}
