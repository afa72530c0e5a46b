/*
 * Generic server reply that Gson builds from JSON, with each @SerializedName giving the JSON key.
 * Every field is a boxed or reference type, so a key missing from the reply leaves its field null
 * rather than zero or false. Callers must check getSuccess and getGroupManager for null before
 * unboxing.
 */
package midwest.mytruck.model;

import com.google.gson.annotations.SerializedName;

public class DefaultResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("message")
    private String message;
    /**
     * Filled from "group_manager"; stays null when the reply omits that key.
     */
    @SerializedName("group_manager")
    private Boolean groupManager;

    public Boolean getGroupManager() {
        return groupManager;
    }

    public void setGroupManager(Boolean groupManager) {
        this.groupManager = groupManager;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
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
}
