/*
 * Gson fills this class and its nested product type from the member-inventory reply, matching each
 * JSON key named in the annotations to a private field. Only getters exist, and they hand back the
 * stored objects as they are, so a caller that edits a returned list edits the response. Lists
 * keep the order the server sent them in.
 */
package midwest.mytruck.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson-mapped reply holding one group member's inventory under "products". Absent keys leave
 * their fields null.
 */
public class MemberInventoryResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("products")
    private List<MemberInventoryProduct> mMemberInventoryProducts;
    /**
     * Boolean rather than boolean, so getSuccess yields null when the key is absent; a caller must
     * test for null before unboxing it in a condition.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public List<MemberInventoryProduct> getMemberInventoryProducts() {
        return mMemberInventoryProducts;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    /**
     * One product of the member's inventory. Quantity and price stay text, as the server sends
     * them.
     */
    public static class MemberInventoryProduct {

        @SerializedName("id")
        private String mId;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("make")
        private String mMake;
        @SerializedName("model")
        private String mModel;
        /**
         * Declared as ArrayList, so Gson builds one here; a reply with
         * "model_years":["2010","2011"] yields two String entries, not numbers.
         */
        @SerializedName("model_years")
        private ArrayList<String> mModelYears;
        @SerializedName("code")
        private String mCode;
        @SerializedName("fcc")
        private String mFcc;
        @SerializedName("oe")
        private String mOe;
        @SerializedName("quantity")
        private String mQuantity;
        @SerializedName("price")
        private String mPrice;
        @SerializedName("images")
        private List<String> mImages;

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getMake() {
            return mMake;
        }

        public String getModel() {
            return mModel;
        }

        public ArrayList<String> getModelYears() {
            return mModelYears;
        }

        public String getCode() {
            return mCode;
        }

        public String getFcc() {
            return mFcc;
        }

        public String getOe() {
            return mOe;
        }

        public String getQuantity() {
            return mQuantity;
        }

        public String getPrice() {
            return mPrice;
        }

        public List<String> getImages() {
            return mImages;
        }
    }
}
