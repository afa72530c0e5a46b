/*
 * Collects the parameters of one server request: callers create an instance, set just the fields
 * that request uses, and pass it to Gson, whose JSON string goes to an LIService method.
 * Util.getEntity starts one with the stored user's login and password, while LoginActivity sets
 * those two from its form. With setters only, Gson reads the private fields directly, so the
 * annotated names are the keys the server receives.
 */
package midwest.mytruck.model;

import com.google.gson.annotations.SerializedName;

/**
 * The request that every LIService call sends as JSON in the form field "entity". Gson leaves
 * unset (null) fields out.
 */
public class Entity {

    @SerializedName("login")
    private String mLogin;
    @SerializedName("password")
    private String mPassword;
    /**
     * Boxed Integer rather than int keeps an unset number null so it is left out of the JSON; an
     * int field would send 0 on every request.
     */
    @SerializedName("page")
    private Integer mPage;
    @SerializedName("max_page")
    private Integer mMaxPage;
    @SerializedName("query")
    private String mQuery;
    /**
     * fieldset and filters each serialize a Filter as a nested object; a Filter with only its make
     * set comes out as "filters":{"make":...} with no model or year keys.
     */
    @SerializedName("fieldset")
    private Filter mFieldset;
    @SerializedName("field")
    private String mField;
    @SerializedName("filters")
    private Filter mFilters;
    @SerializedName("product_id")
    private String mProductId;
    /**
     * Quantity travels as text while the refill numbers below are Integers, so setting 5 for both
     * gives "quantity":"5" but "refill_level":5.
     */
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("refill_level")
    private Integer mRefillLevel;
    @SerializedName("refill_quantity")
    private Integer mRefillQuantity;
    @SerializedName("auto_refill")
    private Integer mAutoRefill;
    @SerializedName("add_to_cart")
    private Integer mAddToCart;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("fcc")
    private String mFcc;
    @SerializedName("sku")
    private String mSku;
    @SerializedName("oe")
    private String mOe;
    @SerializedName("po_number")
    private String mPoNumber;
    @SerializedName("vendor_name")
    private String mVendorName;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("image")
    private String mImage;

    public void setLogin(String login) {
        mLogin = login;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPage(Integer page) {
        mPage = page;
    }

    public void setMaxPage(Integer maxPage) {
        mMaxPage = maxPage;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setFieldset(Filter fieldset) {
        mFieldset = fieldset;
    }

    public void setField(String field) {
        mField = field;
    }

    public void setFilters(Filter filters) {
        mFilters = filters;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public void setRefillLevel(Integer refillLevel) {
        mRefillLevel = refillLevel;
    }

    public void setRefillQuantity(Integer refillQuantity) {
        mRefillQuantity = refillQuantity;
    }

    public void setAutoRefill(Integer autoRefill) {
        mAutoRefill = autoRefill;
    }

    public void setAddToCart(Integer addToCart) {
        mAddToCart = addToCart;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setFcc(String fcc) {
        mFcc = fcc;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public void setOe(String oe) {
        mOe = oe;
    }

    public void setPoNumber(String poNumber) {
        mPoNumber = poNumber;
    }

    public void setVendorName(String vendorName) {
        mVendorName = vendorName;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
