/*
 * Shows one inventory product's details, and its image when one is present, and lets the user
 * remove a typed quantity of it. The product arrives as JSON in the arguments from newInstance and
 * is restored in onCreate, before onCreateView reads it. Tapping remove opens a confirmation
 * dialog, whose Remove button sends an Entity with the stored user's credentials, the product id
 * and the quantity through LIService. A successful reply is handed to the host activity, which
 * onAttach keeps as a GoBackListener.
 */
package midwest.mytruck.ui.myinventory.removeproduct;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.DecimalFormat;

import midwest.mytruck.R;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInventoryRemoveProductFragment extends Fragment {
    private static final String TAG = "MyInventoryRemoveProduc";
    KProgressHUD progressHUD;
    LIService service;
    View view;
    GoBackListener goBackListener;
    MyProduct product;
    ImageView img;
    /**
     * Always prints two decimals, so a price of 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GoBackListener or this cast throws ClassCastException;
        // the stored reference is called when a removal succeeds.
        goBackListener = (GoBackListener) context;
    }

    /**
     * Called on a throwaway instance. It returns a new fragment whose product is held in a plain
     * field and, as JSON, in the arguments Bundle, from which onCreate restores it.
     */
    public MyInventoryRemoveProductFragment newInstance(MyProduct product) {
        MyInventoryRemoveProductFragment fragment = new MyInventoryRemoveProductFragment();
        fragment.product = product;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(product));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoding from the arguments lets the product survive a system recreation of the
        // fragment, which would lose the plain field set in newInstance.
        if (getArguments() != null)
            product = new Gson().fromJson(getArguments().getString("productModel"), MyProduct.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the labels from product, adding prefixes such as "SKU: " and "Quantity: ". The
        // price string is parsed as a double and formatted by df, so "7.5" shows as "7.50$"; a
        // non-numeric price throws NumberFormatException here.
        view = inflater.inflate(R.layout.fragment_my_inventory_remove_product, container, false);
        service = ApiUtils.getLIService();
        progressHUD = Util.getProgressBar(getContext());
        img = view.findViewById(R.id.inventory_img);

        ((TextView) view.findViewById(R.id.i_r_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.i_r_sku)).setText("SKU: " + product.getSku());
        ((TextView) view.findViewById(R.id.i_r_fcc)).setText("FCC: " + product.getFcc());
        ((TextView) view.findViewById(R.id.i_r_parti)).setText("PART: " + product.getOe());
        ((TextView) view.findViewById(R.id.i_r_quantity_tv)).setText("Quantity: " + product.getQuantity());
        ((TextView) view.findViewById(R.id.i_r_price)).setText(df.format(Double.parseDouble(product.getPrice())) + "$");

        Button removeBtn = view.findViewById(R.id.i_remove_inventory);

        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only opens the confirmation dialog, and the request waits for the
                // user to press Remove.
                removeProductDialog();
            }
        });

        // Glide fills inventory_img only when the product has an image value; otherwise the view
        // keeps whatever the layout gives it.
        if (product.getImage() != null) {
            Glide.with(getActivity()).load(product.getImage()).into(img);
        }

        return view;
    }

    /**
     * Performs the same navigation as the host's success callback: HomeActivity with 1 under "TAB"
     * in a cleared task, then this activity finishes.
     */
    private void goBack() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("TAB", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();

    }

    private void removeProductDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
        builder.setMessage("Are you sure you want to remove ?");
        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming is the only path to the network request.
                removeProduct();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void removeProduct() {
        progressHUD.show();
        // The quantity is sent as the raw text of the field, unparsed and unchecked, so an empty
        // field sends an empty string.
        String quantity = ((EditText) view.findViewById(R.id.i_r_quantity)).getText().toString();
        User user = PrefManager.getUser();
        // With no stored user there are no credentials to send, so the session is ended through
        // Util.doLogout and no request is made.
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }
        // The request body is this Entity as JSON: login and password from the stored user, plus
        // the product id and the typed quantity.
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(product.getId());
        entity.setQuantity(quantity);
        Log.d(TAG, "removeProduct: productId=" + product.getId() + ", quantity=" + quantity);
        // enqueue runs the call in the background, and Retrofit later delivers exactly one of
        // onResponse or onFailure, on Android's main thread by default.
        service.removeMyInventoryQuantity(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                progressHUD.dismiss();
                // The fragment may have been detached while the request ran; with no activity
                // there is nothing to toast into or navigate from, so the callback stops.
                if (getActivity() == null) return;
                // A non-2xx response ends here with the HUD dismissed and an error message shown.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Error while removing product", Toast.LENGTH_SHORT).show();
                    return;
                }

                DefaultResponse model = response.body();
                // On success the host navigates away first. The server's message is then toasted
                // in both outcomes, so a rejected removal shows the server's error text.
                if (model.getSuccess()) {
                    goBackListener.onProductRemovedSuccessfully();
                }
                Toast.makeText(getActivity(), model.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Network failures are logged and shown as an error message.
                progressHUD.dismiss();
                Log.d(TAG, "onFailure: " + t.toString());
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error while removing product", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
