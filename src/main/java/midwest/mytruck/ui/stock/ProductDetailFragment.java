/*
 * Shows one stock product and lets the user add it to their inventory. The product comes in
 * through newInstance, is rebuilt from the JSON arguments in onCreate, and onCreateView then binds
 * the widgets and fills them. The add button runs valid(), builds an Entity from the stored user's
 * credentials and the form fields, and posts it as JSON through LIService. On success the host,
 * which must implement GoBackListener, is told through onProductAddedSuccessfully.
 */
package midwest.mytruck.ui.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import midwest.mytruck.R;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.stock_inventory.StockProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.mwkinventory.productdetail.ImageViewFragment;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailFragment extends Fragment implements View.OnClickListener {
    String TAG = ProductDetailFragment.class.getSimpleName();
    Button addToInventoryBtn;
    EditText quantityEt, minimumQuantityEt, refillQuantityEt;
    CheckBox autorefillCheckbox, alsoAddToCartCheckbox;
    ImageView productImage;
    TextView title, sku, fcc, part, quantityTv, price;
    RelativeLayout img;
    /**
     * These hold the form values parsed on each add, and addToInventory resets all three to 0
     * before it parses.
     */
    int quantity, rLevel, rQuantity;
    boolean alsoAddToCartBool, autoRefillBool;

    KProgressHUD progressHUD;

    /**
     * valid() checks these fields in this order, and the array is built only in populateFields, so
     * it stays null when there is no product.
     */
    EditText[] editTexts;

    LIService service;
    StockProduct stockProduct;
    GoBackListener goBackListener;

    /**
     * The product is kept in a field and, as JSON, in the arguments bundle, from which a fragment
     * the system recreates reads it back.
     */
    public static ProductDetailFragment newInstance(StockProduct stockProduct) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.stockProduct = stockProduct;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(stockProduct));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // GoBackListener, and this reference is later used to report a successful add.
        goBackListener = (GoBackListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments replace the field set in newInstance, and they are the only source of the
        // product after the system recreates the fragment.
        if (getArguments() != null)
            stockProduct = new Gson().fromJson(getArguments().getString("productModel"), StockProduct.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be stored before setupUI, which finds every widget through this field, and
        // populateFields runs after it because it writes into those widgets.
        view = inflater.inflate(R.layout.fragment_stockproduct_detail, container, false);
        service = ApiUtils.getLIService();
        setupUI();
        populateFields(stockProduct);
        return view;
    }

    View view;

    private void populateFields(StockProduct stockProduct) {
        if (stockProduct == null) return;
        // A missing title falls back to make and model joined by a space, so make "X" and model
        // "7" shows "X 7".
        if (stockProduct.getTitle() != null)
            title.setText(stockProduct.getTitle());
        else
            title.setText(stockProduct.getMake() + " " + stockProduct.getModel());
        sku.setText("SKU: " + stockProduct.getCode());
        fcc.setText("FCC: " + stockProduct.getFcc());
        part.setText("OE: " + stockProduct.getOe());
        quantityTv.setText("Quantity: " + stockProduct.getQuantity());
        price.setText(stockProduct.getPrice() + "$");
        // The refill fields are prefilled only when the product carries the values, and any left
        // empty are then rejected by valid().
        if (stockProduct.getRefillQuantity() != null)
            refillQuantityEt.setText(stockProduct.getRefillQuantity().toString());
        if (stockProduct.getRefillLevel() != null)
            minimumQuantityEt.setText(stockProduct.getRefillLevel().toString());

        // String.valueOf turns the test into a text comparison, so only a value whose text is
        // exactly "1" checks the box; anything else leaves the layout's state.
        if (stockProduct.getAutoRefill() != null && String.valueOf(stockProduct.getAutoRefill()).equals("1")) {
            autorefillCheckbox.setChecked(true);
        }
        // Add-to-cart starts checked for every product, so by default the request also asks for
        // the cart.
        alsoAddToCartCheckbox.setChecked(true);
        // Only the first image URL is shown here, and the thumbnail click opens that same entry in
        // a dialog.
        Glide.with(getActivity()).load(stockProduct.getImages().get(0)).into(productImage);
        editTexts = new EditText[]{quantityEt, minimumQuantityEt, refillQuantityEt};
    }

    private void setupUI() {
        title = view.findViewById(R.id.s_detail_title);
        sku = view.findViewById(R.id.s_detail_sku);
        fcc = view.findViewById(R.id.s_detail_fcc);
        part = view.findViewById(R.id.s_detail_parti);
        quantityTv = view.findViewById(R.id.s_detail_quantity_tv);
        price = view.findViewById(R.id.s_detail_price);
        img = view.findViewById(R.id.s_img_thumbnail);
        productImage = view.findViewById(R.id.s_detail_img);
        addToInventoryBtn = view.findViewById(R.id.detail_add_inventory);
        quantityEt = view.findViewById(R.id.detail_quantity);
        minimumQuantityEt = view.findViewById(R.id.detail_minimum_quantity);
        refillQuantityEt = view.findViewById(R.id.detail_refill_quantity);
        autorefillCheckbox = view.findViewById(R.id.detail_auto_refill_checkbox);
        alsoAddToCartCheckbox = view.findViewById(R.id.detail_add_to_cart);


        addToInventoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToInventory();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImg(stockProduct.getImages().get(0));
            }
        });


        // This progress dialog is shown while the add request runs, and both callbacks dismiss it.
        progressHUD = Util.getProgressBar(getContext());
    }

    private void showImg(String url) {
        ImageViewFragment fragment = ImageViewFragment.newInstance(url);
        // The context is cast to FragmentActivity so the dialog is shown through the host's
        // fragment manager under the tag "ImageDialog".
        fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ImageDialog");
    }

    /**
     * Checks quantity, then minimum, then refill quantity, marks the first empty one with an error
     * and stops there, and then checks the minimum against the stock.
     */
    private boolean valid() {
        for (int i = 0; i < editTexts.length; i++) {
            if (TextUtils.isEmpty(editTexts[i].getText())) {
                editTexts[i].setError("Please Fill this field");
                return false;
            }
        }
        if (!TextUtils.isEmpty(minimumQuantityEt.getText()) && stockProduct.getQuantity() != null) {
            int stockQuantity = 0;
            // A stock value that is not a whole number counts as 0 rather than failing the check.
            try {
                stockQuantity = Integer.parseInt(stockProduct.getQuantity());
            } catch (NumberFormatException e) {
            }
            int minimum = 0;
            try {
                minimum = Integer.parseInt(minimumQuantityEt.getText().toString());
            } catch (NumberFormatException e) {
            }
            // The minimum may not exceed current stock plus the quantity being added. With stock
            // "5", quantity 3 and minimum 10, 10 > 8 shows the toast and returns false, while
            // minimum 8 passes.
            if (minimum > stockQuantity + Integer.parseInt(quantityEt.getText().toString())) {
                Toast.makeText(getContext(), "Minimum quantity cannot be greater than quantity", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void addToInventory() {
        // Validation runs before the progress dialog, so a rejected form shows no spinner.
        if (!valid()) return;
        progressHUD.show();
        User user = PrefManager.getUser();
        // Without a stored user there are no credentials to send, so the session is ended through
        // Util.doLogout instead of making the request.
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }
        quantity = 0;
        rLevel = 0;
        rQuantity = 0;
        if (quantityEt.getText().toString().length() > 0) {
            quantity = Integer.parseInt(quantityEt.getText().toString());
        }
        if (minimumQuantityEt.getText().toString().length() > 0) {
            rLevel = Integer.parseInt(minimumQuantityEt.getText().toString());
        }
        if (refillQuantityEt.getText().toString().length() > 0) {
            rQuantity = Integer.parseInt(refillQuantityEt.getText().toString());
        }
        // The checkbox states are read at the moment of the click, so toggles made after
        // populateFields count.
        autoRefillBool = ((CheckBox) view.findViewById(R.id.detail_auto_refill_checkbox)).isChecked();
        alsoAddToCartBool = ((CheckBox) view.findViewById(R.id.detail_add_to_cart)).isChecked();
        // Entity bundles the user's login and password with the product id and form values.
        // Quantity goes as text, the two refill numbers as ints and both checkboxes as 1 or 0, and
        // the whole object is sent as one JSON string.
        Entity entity = new Entity();

        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(stockProduct.getId());
        entity.setQuantity(String.valueOf(quantity));
        entity.setRefillLevel(rLevel);
        entity.setRefillQuantity(rQuantity);
        entity.setAutoRefill(autoRefillBool ? 1 : 0);
        entity.setAddToCart(alsoAddToCartBool ? 1 : 0);

        // The request body carries the user's credentials, so only the product is logged
        Log.d(TAG, "addToInventory: product " + stockProduct.getId());

        service.addToInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Success needs both a body and its success flag. The HUD is dismissed first, on
                // either branch, and the listener navigates home before the toast.
                progressHUD.dismiss();
                // Once the fragment is detached, getActivity() is null, so no listener call or
                // toast follows.
                if (getActivity() == null) return;
                if (response.body() != null && response.body().getSuccess()) {
                    goBackListener.onProductAddedSuccessfully();
                    Toast.makeText(getActivity(), "Product has been added to inventory successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "An error has been occured!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                progressHUD.dismiss();
                // This runs on a network or conversion failure, and the same detached check keeps
                // it from showing a toast then.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error while adding product", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goBack() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("TAB", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
    }
}
