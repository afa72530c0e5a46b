/*
 * Holds one product entry of a stock inventory reply, filled by Gson from snake_case JSON keys
 * through the SerializedName tags. Fields come in three kinds by declared type: String for scalar
 * values, List for JSON arrays, and Object where the field is untyped, so Gson picks a runtime
 * type from the JSON token. Each getter and setter reads or replaces its field directly, with no
 * checks or copies. It extends Product but overrides getProductSku to return an empty string, and
 * it declares no sku field of its own.
 */
package midwest.mytruck.model.stock_inventory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import midwest.mytruck.model.Product;

public class StockProduct extends Product {

    /**
     * Flag-like values such as active, editable, visible, is_tool and exclude_from_mp are kept as
     * strings, so any test on them compares text. Gson stores a JSON true or 1 here as the text of
     * that token, and a JSON object or array in a String field makes the whole parse throw.
     */
    @SerializedName("active")
    private String mActive;
    @SerializedName("added_by")
    private String mAddedBy;
    @SerializedName("added_on")
    private String mAddedOn;
    /**
     * A List<Object> takes any JSON array. With Gson's default settings, number elements arrive as
     * Double, objects as maps and nested arrays as lists, so readers must check each element's
     * type before casting.
     */
    @SerializedName("additional_info")
    private List<Object> mAdditionalInfo = null;
    /**
     * Untyped Object fields take whatever token the JSON holds. A string stays a String, a number
     * becomes a Double under Gson's defaults, true or false becomes a Boolean, an object becomes a
     * map, and null leaves the field null. Casting one of these to a fixed type throws
     * ClassCastException when the reply sends a different kind of token.
     */
    @SerializedName("auto_refill")
    private Object mAutoRefill;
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
    /**
     * condition, featured and is_new are untyped like auto_refill, so their getters return
     * whatever token type the reply used.
     */
    @SerializedName("condition")
    private Object mCondition;
    @SerializedName("description")
    private String mDescription;
    /**
     * discount_price and price are text. A JSON number is stored as its literal text, so comparing
     * two prices as strings orders them by characters, not by value.
     */
    @SerializedName("discount_price")
    private String mDiscountPrice;
    @SerializedName("editable")
    private String mEditable;
    @SerializedName("exclude_from_mp")
    private String mExcludeFromMp;
    @SerializedName("fcc")
    private String mFcc;
    @SerializedName("featured")
    private Object mFeatured;
    /**
     * files is declared as a list, so Gson needs a JSON array or null here, and any other token
     * makes the whole reply fail to parse. new_files is an Object, so it accepts any shape.
     */
    @SerializedName("files")
    private List<Object> mFiles = null;
    @SerializedName("financing")
    private String mFinancing;
    /**
     * List<String> fields keep each array element as text. A nested object or array inside such a
     * list makes parsing throw.
     */
    @SerializedName("fits_models")
    private List<String> mFitsModels = null;
    @SerializedName("id")
    private String mId;
    /**
     * MyProduct maps a single image key to a String, while this class maps an images array, so the
     * two product kinds must be read differently.
     */
    @SerializedName("images")
    private List<String> mImages = null;
    @SerializedName("is_new")
    private Object mIsNew;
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
    private Object mMinQtyOtherPrice;
    @SerializedName("model")
    private String mModel;
    /**
     * A JSON element 2015 in model_years is kept as the string "2015", so sorting the list
     * compares text and puts "999" after "2015".
     */
    @SerializedName("model_years")
    private List<String> mModelYears = null;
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
    private Object mOnSale;
    /**
     * other_price, unlike price, is untyped, so a numeric value reaches readers as a Double under
     * Gson's defaults rather than as text.
     */
    @SerializedName("other_price")
    private Object mOtherPrice;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("programming_instructions")
    private String mProgrammingInstructions;
    @SerializedName("programming_type")
    private String mProgrammingType;
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("quickcash4key")
    private String mQuickcash4key;
    @SerializedName("refill_level")
    private Object mRefillLevel;
    @SerializedName("refill_quantity")
    private Object mRefillQuantity;
    @SerializedName("related_products")
    private List<Object> mRelatedProducts = null;
    @SerializedName("serial_number")
    private String mSerialNumber;
    @SerializedName("sold_out")
    private Object mSoldOut;
    @SerializedName("special")
    private Object mSpecial;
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
    private List<Object> mVideos = null;
    @SerializedName("visible")
    private String mVisible;
    @SerializedName("weekly_special")
    private Object mWeeklySpecial;
    /**
     * youtube, videos and files are lists, but their new_ keys are untyped Objects. Code reading
     * such a pair handles a List on one side and any token on the other.
     */
    @SerializedName("youtube")
    private List<Object> mYoutube = null;

    public String getActive() {
        return mActive;
    }

    /**
     * Setters store the argument as is, null included; nothing validates or converts the value.
     */
    public void setActive(String active) {
        this.mActive = active;
    }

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

    /**
     * Returns the stored list itself, so callers that add or remove elements change this product.
     * It is null when the key was absent or null.
     */
    public List<Object> getAdditionalInfo() {
        return mAdditionalInfo;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up here
     * too.
     */
    public void setAdditionalInfo(List<Object> additionalInfo) {
        this.mAdditionalInfo = additionalInfo;
    }

    /**
     * The caller gets the raw token value, whose type follows the JSON, so check it with
     * instanceof before casting.
     */
    public Object getAutoRefill() {
        return mAutoRefill;
    }

    public void setAutoRefill(Object autoRefill) {
        this.mAutoRefill = autoRefill;
    }

    public String getBattery() {
        return mBattery;
    }

    public void setBattery(String battery) {
        this.mBattery = battery;
    }

    public String getBin() {
        return mBin;
    }

    public void setBin(String bin) {
        this.mBin = bin;
    }

    public String getBtnInfo() {
        return mBtnInfo;
    }

    public void setBtnInfo(String btnInfo) {
        this.mBtnInfo = btnInfo;
    }

    public String getCanadianMp() {
        return mCanadianMp;
    }

    public void setCanadianMp(String canadianMp) {
        this.mCanadianMp = canadianMp;
    }

    public String getChipId() {
        return mChipId;
    }

    public void setChipId(String chipId) {
        this.mChipId = chipId;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public Object getCondition() {
        return mCondition;
    }

    public void setCondition(Object condition) {
        this.mCondition = condition;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDiscountPrice() {
        return mDiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.mDiscountPrice = discountPrice;
    }

    public String getEditable() {
        return mEditable;
    }

    public void setEditable(String editable) {
        this.mEditable = editable;
    }

    public String getExcludeFromMp() {
        return mExcludeFromMp;
    }

    public void setExcludeFromMp(String excludeFromMp) {
        this.mExcludeFromMp = excludeFromMp;
    }

    public String getFcc() {
        return mFcc;
    }

    public void setFcc(String fcc) {
        this.mFcc = fcc;
    }

    public Object getFeatured() {
        return mFeatured;
    }

    public void setFeatured(Object featured) {
        this.mFeatured = featured;
    }

    public List<Object> getFiles() {
        return mFiles;
    }

    public void setFiles(List<Object> files) {
        this.mFiles = files;
    }

    public String getFinancing() {
        return mFinancing;
    }

    public void setFinancing(String financing) {
        this.mFinancing = financing;
    }

    public List<String> getFitsModels() {
        return mFitsModels;
    }

    public void setFitsModels(List<String> fitsModels) {
        this.mFitsModels = fitsModels;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Null when the reply had no images key, so callers must test for null before indexing. An
     * empty JSON array gives an empty list instead.
     */
    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        this.mImages = images;
    }

    public Object getIsNew() {
        return mIsNew;
    }

    public void setIsNew(Object isNew) {
        this.mIsNew = isNew;
    }

    public String getIsTool() {
        return mIsTool;
    }

    public void setIsTool(String isTool) {
        this.mIsTool = isTool;
    }

    public String getJmaChipId() {
        return mJmaChipId;
    }

    public void setJmaChipId(String jmaChipId) {
        this.mJmaChipId = jmaChipId;
    }

    public String getJmaTestKey() {
        return mJmaTestKey;
    }

    public void setJmaTestKey(String jmaTestKey) {
        this.mJmaTestKey = jmaTestKey;
    }

    public String getJmaTransponder() {
        return mJmaTransponder;
    }

    public void setJmaTransponder(String jmaTransponder) {
        this.mJmaTransponder = jmaTransponder;
    }

    public String getMake() {
        return mMake;
    }

    public void setMake(String make) {
        this.mMake = make;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.mManufacturer = manufacturer;
    }

    public Object getMinQtyOtherPrice() {
        return mMinQtyOtherPrice;
    }

    public void setMinQtyOtherPrice(Object minQtyOtherPrice) {
        this.mMinQtyOtherPrice = minQtyOtherPrice;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public List<String> getModelYears() {
        return mModelYears;
    }

    public void setModelYears(List<String> modelYears) {
        this.mModelYears = modelYears;
    }

    public Object getNewFiles() {
        return mNewFiles;
    }

    public void setNewFiles(Object newFiles) {
        this.mNewFiles = newFiles;
    }

    public Object getNewVideos() {
        return mNewVideos;
    }

    public void setNewVideos(Object newVideos) {
        this.mNewVideos = newVideos;
    }

    public Object getNewYoutube() {
        return mNewYoutube;
    }

    public void setNewYoutube(Object newYoutube) {
        this.mNewYoutube = newYoutube;
    }

    public String getObp() {
        return mObp;
    }

    public void setObp(String obp) {
        this.mObp = obp;
    }

    public String getOe() {
        return mOe;
    }

    public void setOe(String oe) {
        this.mOe = oe;
    }

    public Object getOnSale() {
        return mOnSale;
    }

    public void setOnSale(Object onSale) {
        this.mOnSale = onSale;
    }

    public Object getOtherPrice() {
        return mOtherPrice;
    }

    public void setOtherPrice(Object otherPrice) {
        this.mOtherPrice = otherPrice;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public String getProgrammingInstructions() {
        return mProgrammingInstructions;
    }

    public void setProgrammingInstructions(String programmingInstructions) {
        this.mProgrammingInstructions = programmingInstructions;
    }

    public String getProgrammingType() {
        return mProgrammingType;
    }

    public void setProgrammingType(String programmingType) {
        this.mProgrammingType = programmingType;
    }

    /**
     * Integer.parseInt on this value throws NumberFormatException for null, for empty text, or for
     * a decimal such as "2.0", which Gson produces when the JSON sends the number 2.0.
     */
    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    public String getQuickcash4key() {
        return mQuickcash4key;
    }

    public void setQuickcash4key(String quickcash4key) {
        this.mQuickcash4key = quickcash4key;
    }

    public Object getRefillLevel() {
        return mRefillLevel;
    }

    public void setRefillLevel(Object refillLevel) {
        this.mRefillLevel = refillLevel;
    }

    public Object getRefillQuantity() {
        return mRefillQuantity;
    }

    public void setRefillQuantity(Object refillQuantity) {
        this.mRefillQuantity = refillQuantity;
    }

    public List<Object> getRelatedProducts() {
        return mRelatedProducts;
    }

    public void setRelatedProducts(List<Object> relatedProducts) {
        this.mRelatedProducts = relatedProducts;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    /**
     * The return type is Object, so a check such as Boolean.TRUE.equals(getSoldOut()) is false
     * whenever the reply carries the flag as a string or number rather than a JSON boolean.
     */
    public Object getSoldOut() {
        return mSoldOut;
    }

    public void setSoldOut(Object soldOut) {
        this.mSoldOut = soldOut;
    }

    public Object getSpecial() {
        return mSpecial;
    }

    public void setSpecial(Object special) {
        this.mSpecial = special;
    }

    public String getTestKey() {
        return mTestKey;
    }

    public void setTestKey(String testKey) {
        this.mTestKey = testKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTransponder() {
        return mTransponder;
    }

    public void setTransponder(String transponder) {
        this.mTransponder = transponder;
    }

    public String getTrim() {
        return mTrim;
    }

    public void setTrim(String trim) {
        this.mTrim = trim;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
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

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public List<Object> getVideos() {
        return mVideos;
    }

    public void setVideos(List<Object> videos) {
        this.mVideos = videos;
    }

    public String getVisible() {
        return mVisible;
    }

    public void setVisible(String visible) {
        this.mVisible = visible;
    }

    public Object getWeeklySpecial() {
        return mWeeklySpecial;
    }

    public void setWeeklySpecial(Object weeklySpecial) {
        this.mWeeklySpecial = weeklySpecial;
    }

    public List<Object> getYoutube() {
        return mYoutube;
    }

    public void setYoutube(List<Object> youtube) {
        this.mYoutube = youtube;
    }

    /**
     * Returns an empty string for every instance, and no field of this class feeds it. Code
     * calling getProductSku through Product therefore gets an empty string for each StockProduct,
     * whereas MyProduct returns its sku field.
     */
    @Override
    public String getProductSku() {
        return "";
    }
}
