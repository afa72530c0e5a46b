/*
 * Gson model of a reply holding a list of MwkProduct under the "products" key, next to the error,
 * errorMessage and success keys. Any field whose key is missing stays null, so a reply without
 * "products" gives null rather than an empty list. getProducts returns the stored list itself.
 */
package midwest.mytruck.model.mwk_inventory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MwkInventoryResponse {


    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("products")
    private List<MwkProduct> mProducts;
    @SerializedName("success")
    private Boolean mSuccess;

    public Long getError() {
        return mError;
    }

    public void setError(Long error) {
        mError = error;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public List<MwkProduct> getProducts() {
        return mProducts;
    }

    public void setProducts(List<MwkProduct> products) {
        mProducts = products;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

}
