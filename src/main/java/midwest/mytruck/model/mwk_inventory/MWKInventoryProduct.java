/*
 * Gson model of a reply holding one MwkProduct under the "product" key, next to the error,
 * errorMessage and success keys. Each field stays null when its key is missing. Callers should
 * check getSuccess and getProduct for null before use, since a failed reply may carry no product.
 */
package midwest.mytruck.model.mwk_inventory;

import com.google.gson.annotations.SerializedName;

public class MWKInventoryProduct {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("product")
    private MwkProduct mProduct;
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

    public MwkProduct getProduct() {
        return mProduct;
    }

    public void setProduct(MwkProduct product) {
        mProduct = product;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

}
