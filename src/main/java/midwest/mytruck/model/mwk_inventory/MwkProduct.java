/*
 * Holds one inventory product record as Gson reads it from JSON, with each field bound by
 * @SerializedName to its snake_case key, so renaming a Java field does not change the key it is
 * filled from. Almost every value is kept as text, only the discount price is numeric, and the
 * loosely typed parts are kept as raw lists or plain objects. The getters and setters only read
 * and write those fields, share no other state and need no call order. The class extends Product
 * and reports its code field, not its sku field, through getProductSku.
 */
package midwest.mytruck.model.mwk_inventory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import midwest.mytruck.model.Product;

/**
 * A key that is missing from the JSON leaves its field null, and no setter checks its argument, so
 * every getter here can return null and callers have to test for it.
 */
public class MwkProduct extends Product {

    /**
     * Flags such as this one are stored as strings, and Gson's string reading turns a JSON true,
     * false or number into its text form, so callers compare text values, such as "1" against "0"
     * or "true" against "false", rather than booleans.
     */
    @SerializedName("active")
    private String mActive;
    @SerializedName("added_by")
    private String mAddedBy;
    @SerializedName("added_on")
    private String mAddedOn;
    /**
     * The element type is Object, so Gson builds each JSON object element as a map, each array as
     * a list and each number as a Double, and callers must check an element's type before they
     * cast it.
     */
    @SerializedName("additional_info")
    private List<Object> mAdditionalInfo;
    @SerializedName("auto_refill")
    private String mAutoRefill;
    @SerializedName("battery")
    private String mBattery;
    @SerializedName("bin")
    private String mBin;
    @SerializedName("btn_info")
    private String mBtnInfo;
    @SerializedName("canadian_mp")
    private String mCanadianMp;
    @SerializedName("chip_id")
    private String mChipId;
    @SerializedName("code")
    private String mCode;
    @SerializedName("condition")
    private String mCondition;
    @SerializedName("description")
    private String mDescription;
    /**
     * The only numeric field. Gson fills it from a JSON number or numeric text, leaves it null for
     * a JSON null or a missing key, and fails to read the record if the value is other non-numeric
     * text.
     */
    @SerializedName("discount_price")
    private Double mDiscountPrice;
    @SerializedName("editable")
    private String mEditable;
    @SerializedName("exclude_from_mp")
    private String mExcludeFromMp;
    @SerializedName("fcc")
    private String mFcc;
    @SerializedName("featured")
    private String mFeatured;
    @SerializedName("financing")
    private String mFinancing;
    /**
     * The element type is Object here too, so each entry arrives as whatever Gson built from the
     * JSON, such as a map, a string or a Double, and not as a typed model object.
     */
    @SerializedName("fits_models")
    private List<Object> mFitsModels;
    @SerializedName("id")
    private String mId;
    /**
     * Unlike the Object lists, these elements are declared as strings, so Gson reads each JSON
     * string directly, and a JSON number element becomes its text.
     */
    @SerializedName("images")
    private List<String> mImages;
    @SerializedName("is_new")
    private String mIsNew;
    @SerializedName("is_tool")
    private String mIsTool;
    @SerializedName("jma_chip_id")
    private String mJmaChipId;
    @SerializedName("jma_test_key")
    private String mJmaTestKey;
    @SerializedName("jma_transponder")
    private String mJmaTransponder;
    @SerializedName("make")
    private String mMake;
    @SerializedName("manufacturer")
    private String mManufacturer;
    @SerializedName("min_qty_other_price")
    private String mMinQtyOtherPrice;
    @SerializedName("model")
    private String mModel;
    /**
     * Years are kept as strings. A year given as a JSON number becomes text, so 2015 is stored as
     * "2015" rather than "2015.0".
     */
    @SerializedName("model_years")
    private List<String> mModelYears;
    /**
     * May hold any JSON value: a string, a Boolean, a Double, a map, a list or null. Code that
     * uses it has to test the type with instanceof before casting.
     */
    @SerializedName("new_files")
    private Object mNewFiles;
    @SerializedName("new_videos")
    private Object mNewVideos;
    @SerializedName("new_youtube")
    private Object mNewYoutube;
    @SerializedName("obp")
    private String mObp;
    @SerializedName("oe")
    private String mOe;
    @SerializedName("on_sale")
    private String mOnSale;
    @SerializedName("other_price")
    private String mOtherPrice;
    /**
     * Unlike the discount price this value is text, so comparing the two or doing arithmetic on
     * them means parsing this string first and handling null or non-numeric text.
     */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("programming_instructions")
    private Object mProgrammingInstructions;
    @SerializedName("programming_type")
    private String mProgrammingType;
    /**
     * Counts stay text as well, so a JSON 5 is stored as "5", and any stock arithmetic has to
     * parse it first.
     */
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("quickcash4key")
    private String mQuickcash4key;
    @SerializedName("refill_level")
    private String mRefillLevel;
    @SerializedName("refill_quantity")
    private String mRefillQuantity;
    @SerializedName("related_products")
    private List<Object> mRelatedProducts;
    @SerializedName("serial_number")
    private String mSerialNumber;
    /**
     * Stored apart from the code field. getProductSku does not return this value, so the two can
     * differ for the same product.
     */
    @SerializedName("sku")
    private String mSku;
    @SerializedName("sold_out")
    private String mSoldOut;
    @SerializedName("special")
    private String mSpecial;
    @SerializedName("test_key")
    private String mTestKey;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("transponder")
    private String mTransponder;
    @SerializedName("trim")
    private String mTrim;
    @SerializedName("type")
    private String mType;
    @SerializedName("updated_by")
    private String mUpdatedBy;
    @SerializedName("updated_on")
    private String mUpdatedOn;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("videos")
    private List<Object> mVideos;
    @SerializedName("visible")
    private String mVisible;
    @SerializedName("weekly_special")
    private String mWeeklySpecial;
    @SerializedName("youtube")
    private List<Object> mYoutube;

    /**
     * Every accessor below passes its field straight through, with no default, trimming or
     * conversion, so what a getter returns is exactly what Gson or the last setter stored.
     */
    public String getActive() {
        return mActive;
    }

    public void setActive(String active) {
        mActive = active;
    }

    public String getAddedBy() {
        return mAddedBy;
    }

    public void setAddedBy(String addedBy) {
        mAddedBy = addedBy;
    }

    public String getAddedOn() {
        return mAddedOn;
    }

    public void setAddedOn(String addedOn) {
        mAddedOn = addedOn;
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing entries through the
     * returned list changes this product's data.
     */
    public List<Object> getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public void setAdditionalInfo(List<Object> additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    public String getAutoRefill() {
        return mAutoRefill;
    }

    public void setAutoRefill(String autoRefill) {
        mAutoRefill = autoRefill;
    }

    public String getBattery() {
        return mBattery;
    }

    public void setBattery(String battery) {
        mBattery = battery;
    }

    public String getBin() {
        return mBin;
    }

    public void setBin(String bin) {
        mBin = bin;
    }

    public String getBtnInfo() {
        return mBtnInfo;
    }

    public void setBtnInfo(String btnInfo) {
        mBtnInfo = btnInfo;
    }

    public String getCanadianMp() {
        return mCanadianMp;
    }

    public void setCanadianMp(String canadianMp) {
        mCanadianMp = canadianMp;
    }

    public String getChipId() {
        return mChipId;
    }

    public void setChipId(String chipId) {
        mChipId = chipId;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getCondition() {
        return mCondition;
    }

    public void setCondition(String condition) {
        mCondition = condition;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * The result is a boxed Double that can be null, so unboxing it into a double without a null
     * check throws a NullPointerException.
     */
    public Double getDiscountPrice() {
        return mDiscountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        mDiscountPrice = discountPrice;
    }

    public String getEditable() {
        return mEditable;
    }

    public void setEditable(String editable) {
        mEditable = editable;
    }

    public String getExcludeFromMp() {
        return mExcludeFromMp;
    }

    public void setExcludeFromMp(String excludeFromMp) {
        mExcludeFromMp = excludeFromMp;
    }

    public String getFcc() {
        return mFcc;
    }

    public void setFcc(String fcc) {
        mFcc = fcc;
    }

    public String getFeatured() {
        return mFeatured;
    }

    public void setFeatured(String featured) {
        mFeatured = featured;
    }

    public String getFinancing() {
        return mFinancing;
    }

    public void setFinancing(String financing) {
        mFinancing = financing;
    }

    public List<Object> getFitsModels() {
        return mFitsModels;
    }

    public void setFitsModels(List<Object> fitsModels) {
        mFitsModels = fitsModels;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it appear in this product too.
     */
    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    public String getIsNew() {
        return mIsNew;
    }

    public void setIsNew(String isNew) {
        mIsNew = isNew;
    }

    public String getIsTool() {
        return mIsTool;
    }

    public void setIsTool(String isTool) {
        mIsTool = isTool;
    }

    public String getJmaChipId() {
        return mJmaChipId;
    }

    public void setJmaChipId(String jmaChipId) {
        mJmaChipId = jmaChipId;
    }

    public String getJmaTestKey() {
        return mJmaTestKey;
    }

    public void setJmaTestKey(String jmaTestKey) {
        mJmaTestKey = jmaTestKey;
    }

    public String getJmaTransponder() {
        return mJmaTransponder;
    }

    public void setJmaTransponder(String jmaTransponder) {
        mJmaTransponder = jmaTransponder;
    }

    public String getMake() {
        return mMake;
    }

    public void setMake(String make) {
        mMake = make;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getMinQtyOtherPrice() {
        return mMinQtyOtherPrice;
    }

    public void setMinQtyOtherPrice(String minQtyOtherPrice) {
        mMinQtyOtherPrice = minQtyOtherPrice;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public List<String> getModelYears() {
        return mModelYears;
    }

    public void setModelYears(List<String> modelYears) {
        mModelYears = modelYears;
    }

    /**
     * The value comes back as a plain Object, so its runtime type depends on the JSON that was
     * read: a map for an object, a list for an array.
     */
    public Object getNewFiles() {
        return mNewFiles;
    }

    public void setNewFiles(Object newFiles) {
        mNewFiles = newFiles;
    }

    public Object getNewVideos() {
        return mNewVideos;
    }

    public void setNewVideos(Object newVideos) {
        mNewVideos = newVideos;
    }

    public Object getNewYoutube() {
        return mNewYoutube;
    }

    public void setNewYoutube(Object newYoutube) {
        mNewYoutube = newYoutube;
    }

    public String getObp() {
        return mObp;
    }

    public void setObp(String obp) {
        mObp = obp;
    }

    public String getOe() {
        return mOe;
    }

    public void setOe(String oe) {
        mOe = oe;
    }

    public String getOnSale() {
        return mOnSale;
    }

    public void setOnSale(String onSale) {
        mOnSale = onSale;
    }

    public String getOtherPrice() {
        return mOtherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        mOtherPrice = otherPrice;
    }

    /**
     * Returns the raw price text. A caller that needs a number has to parse it and deal with null
     * or non-numeric text itself.
     */
    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public Object getProgrammingInstructions() {
        return mProgrammingInstructions;
    }

    public void setProgrammingInstructions(Object programmingInstructions) {
        mProgrammingInstructions = programmingInstructions;
    }

    public String getProgrammingType() {
        return mProgrammingType;
    }

    public void setProgrammingType(String programmingType) {
        mProgrammingType = programmingType;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public String getQuickcash4key() {
        return mQuickcash4key;
    }

    public void setQuickcash4key(String quickcash4key) {
        mQuickcash4key = quickcash4key;
    }

    public String getRefillLevel() {
        return mRefillLevel;
    }

    public void setRefillLevel(String refillLevel) {
        mRefillLevel = refillLevel;
    }

    public String getRefillQuantity() {
        return mRefillQuantity;
    }

    public void setRefillQuantity(String refillQuantity) {
        mRefillQuantity = refillQuantity;
    }

    public List<Object> getRelatedProducts() {
        return mRelatedProducts;
    }

    public void setRelatedProducts(List<Object> relatedProducts) {
        mRelatedProducts = relatedProducts;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    public String getSoldOut() {
        return mSoldOut;
    }

    public void setSoldOut(String soldOut) {
        mSoldOut = soldOut;
    }

    public String getSpecial() {
        return mSpecial;
    }

    public void setSpecial(String special) {
        mSpecial = special;
    }

    public String getTestKey() {
        return mTestKey;
    }

    public void setTestKey(String testKey) {
        mTestKey = testKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTransponder() {
        return mTransponder;
    }

    public void setTransponder(String transponder) {
        mTransponder = transponder;
    }

    public String getTrim() {
        return mTrim;
    }

    public void setTrim(String trim) {
        mTrim = trim;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        mUpdatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        mUpdatedOn = updatedOn;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public List<Object> getVideos() {
        return mVideos;
    }

    public void setVideos(List<Object> videos) {
        mVideos = videos;
    }

    public String getVisible() {
        return mVisible;
    }

    public void setVisible(String visible) {
        mVisible = visible;
    }

    public String getWeeklySpecial() {
        return mWeeklySpecial;
    }

    public void setWeeklySpecial(String weeklySpecial) {
        mWeeklySpecial = weeklySpecial;
    }

    public List<Object> getYoutube() {
        return mYoutube;
    }

    public void setYoutube(List<Object> youtube) {
        mYoutube = youtube;
    }

    /**
     * Returns the "sku" JSON value. Code that goes through the Product type and calls
     * getProductSku gets the code field instead.
     */
    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    // The product code, not the "sku" field, is reported as the product SKU.
    @Override
    public String getProductSku() {
        // Returns null when the JSON had no "code" key, even if "sku" was present.
        return mCode;
    }
}
