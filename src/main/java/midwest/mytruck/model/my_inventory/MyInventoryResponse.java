/*
 * Gson target for a JSON inventory reply: the status keys error, errorMessage and success sit
 * beside a products array whose entries are bound to MyProduct. Any key missing from the JSON
 * leaves its field null.
 */
package midwest.mytruck.model.my_inventory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyInventoryResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("products")
    private List<MyProduct> mProducts = null;
    @SerializedName("success")
    private Boolean mSuccess;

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
     * Returns the stored list itself, so edits made through it change this response. It is null
     * when the reply has no products key or sends it as null.
     */
    public List<MyProduct> getProducts() {
        return mProducts;
    }

    public void setProducts(List<MyProduct> products) {
        this.mProducts = products;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
