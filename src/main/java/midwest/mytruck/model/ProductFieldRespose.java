/*
 * Gson model of a reply that carries a list of string values beside the usual error, errorMessage
 * and success keys. Any field whose key is absent stays null. getValues returns the stored list
 * itself, so changes a caller makes to it change this object.
 */
package midwest.mytruck.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductFieldRespose {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    /**
     * Null when the reply has no "values" key, which is different from an empty list.
     */
    @SerializedName("values")
    private List<String> mValues;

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

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

}
