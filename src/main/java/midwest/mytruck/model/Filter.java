package midwest.mytruck.model;

import com.google.gson.annotations.SerializedName;

/**
 * The make, model and year that narrow a stock search or a field's values.
 */
public class Filter {

    @SerializedName("make")
    private String mMake;
    @SerializedName("model")
    private String mModel;
    @SerializedName("year")
    private String mYear;

    public void setMake(String make) {
        mMake = make;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setYear(String year) {
        mYear = year;
    }
}
