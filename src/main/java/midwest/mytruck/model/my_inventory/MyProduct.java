/*
 * Holds one product entry of an inventory reply. Gson fills it from snake_case JSON keys through
 * the SerializedName tags, and each value is kept as a plain String behind a getter and setter
 * pair. It extends Product and overrides getProductSku with the sku field, so code that handles
 * Product values reads the SKU stored here. It is marked Serializable, and every field it declares
 * is a String, which Java serialization can write.
 */
package midwest.mytruck.model.my_inventory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import midwest.mytruck.model.Product;

public class MyProduct extends Product implements Serializable {

    @SerializedName("added_by")
    private String mAddedBy;
    /**
     * added_on and updated_on keep the raw strings the JSON carries; nothing parses or checks
     * their format.
     */
    @SerializedName("added_on")
    private String mAddedOn;
    @SerializedName("fcc")
    private String mFcc;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("oe")
    private String mOe;
    @SerializedName("po_number")
    private String mPoNumber;
    /**
     * Price and quantity are text. Gson's String adapter also accepts a JSON number here and
     * stores its literal text, so any arithmetic must parse the value first, and that parse fails
     * on empty or non-numeric text.
     */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("sku")
    private String mSku;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_by")
    private String mUpdatedBy;
    @SerializedName("updated_on")
    private String mUpdatedOn;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("vendor_name")
    private String mVendorName;

    public String getAddedBy() {
        return mAddedBy;
    }

    public void setAddedBy(String addedBy) {
        this.mAddedBy = addedBy;
    }

    public String getAddedOn() {
        return mAddedOn;
    }

    public void setAddedOn(String addedOn) {
        this.mAddedOn = addedOn;
    }

    public String getFcc() {
        return mFcc;
    }

    public void setFcc(String fcc) {
        this.mFcc = fcc;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getOe() {
        return mOe;
    }

    public void setOe(String oe) {
        this.mOe = oe;
    }

    public String getPoNumber() {
        return mPoNumber;
    }

    public void setPoNumber(String poNumber) {
        this.mPoNumber = poNumber;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.mUpdatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.mUpdatedOn = updatedOn;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getVendorName() {
        return mVendorName;
    }

    public void setVendorName(String vendorName) {
        this.mVendorName = vendorName;
    }

    /**
     * Returns the same field as getSku, so setSku also changes what Product-level callers see. It
     * is null when the JSON had no sku key.
     */
    @Override
    public String getProductSku() {
        return mSku;
    }
}
