/*
 * Shows one inventory product and, after the user confirms in a dialog, sends a sale request for
 * the quantity typed into the screen. The product travels as JSON in the fragment arguments and is
 * restored in onCreate. onCreateView fills the labels and wires the sell button to the
 * confirmation dialog, whose Sell choice calls sell. That method posts the stored user's
 * credentials, the product id and the quantity as one JSON string. A successful reply is reported
 * to the host activity through GoBackListener, which onAttach obtains by casting the context.
 */
package midwest.mytruck.ui.mwkinventory.sellproduct;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.DecimalFormat;

import midwest.mytruck.R;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellMwkProductFragment extends Fragment {

    private static final String TAG = "SellMwkProductFragment";

    View v;
    KProgressHUD progressHUD;
    LIService service;
    MwkProduct product;
    /**
     * Pattern "0.00" fixes two decimal places, so a price of 3 renders as 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Assigned in onAttach and called only when the server reports a successful sale.
     */
    GoBackListener goBackListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GoBackListener, or attaching this fragment throws
        // ClassCastException.
        goBackListener = (GoBackListener) context;
    }

    /**
     * Packs the product as JSON under "productModel"; onCreate reads it back from there, so the
     * product survives the fragment being recreated from its arguments.
     */
    public SellMwkProductFragment newInstance(MwkProduct product) {
        SellMwkProductFragment fragment = new SellMwkProductFragment();
        fragment.product = product;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parsed copy overwrites any directly assigned product; onCreateView dereferences
        // product, so it must be set by this point.
        if (getArguments() != null)
            product = new Gson().fromJson(getArguments().getString("productModel"), MwkProduct.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_sell_mwk_product, container, false);
        service = ApiUtils.getLIService();
        progressHUD = Util.getProgressBar(getContext());

        ((TextView) v.findViewById(R.id.i_r_title)).setText(product.getTitle());
        // The SKU label prefers the code and falls back to sku. If both are null, the label keeps
        // whatever text the layout gave it. The price below is parsed as a double, so "9.5" shows
        // as "9.50$", and a null or non-numeric price throws.
        if(product.getCode() != null) {
            ((TextView) v.findViewById(R.id.i_r_sku)).setText("SKU: " + product.getCode());
        }else if(product.getSku() != null) {
            ((TextView) v.findViewById(R.id.i_r_sku)).setText("SKU: " + product.getSku());
        }
        ((TextView) v.findViewById(R.id.i_r_fcc)).setText("FCC: " + product.getFcc());
        ((TextView) v.findViewById(R.id.i_r_parti)).setText("PART: " + product.getOe());
        ((TextView) v.findViewById(R.id.i_r_quantity_tv)).setText("Quantity: " + product.getQuantity());
        ((TextView) v.findViewById(R.id.i_r_price)).setText(df.format(Double.parseDouble(product.getPrice())) + "$");
        // Tapping only opens the confirmation dialog; the sale request is not sent yet.
        v.findViewById(R.id.i_sell_inventory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sellProduct();
            }
        });

        return v;
    }

    private void sellProduct() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.setMessage("Are you sure you want to sell ?");
        dialog.setPositiveButton("Sell", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a confirmed Sell reaches the network call.
                sell();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without contacting the server.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sell() {
        progressHUD.show();
        // The quantity is read as raw text from the sell field at confirm time, unvalidated, so
        // whatever is typed, including nothing, is sent.
        String qty = ((EditText) v.findViewById(R.id.i_s_quantity)).getText().toString();
        User user = PrefManager.getUser();
        // A missing stored user logs the session out and stops before any request is built.
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }
        // Entity carries the login, password, product id and quantity; Gson turns it into the
        // single string the service expects.
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(product.getId());
        entity.setQuantity(qty);

        Log.d(TAG, "sellProduct: productId=" + product.getId());
        // Retrofit enqueues the call asynchronously and returns the callbacks on the main thread
        // on Android, which lets them show Toasts directly.
        service.sellMwkInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                progressHUD.dismiss();
                // The user may have left the screen during the call; with no activity attached,
                // the result is ignored.
                if (getActivity() == null)
                    return;
                // A non-2xx status is reported generically without reading the body.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Error while selling product", Toast.LENGTH_SHORT).show();
                    return;
                }
                DefaultResponse defaultResponse = response.body();
                // Logs the full response body as JSON for debugging.
                Log.d(TAG, "onResponse: "+new Gson().toJson(defaultResponse));
                // Only a true success flag tells the host that the sale went through.
                if (defaultResponse.getSuccess()) {
                    goBackListener.onProductSoldSuccessfully();
                }
                // The server's message is displayed for both success and failure replies.
                Toast.makeText(getActivity(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted.
                progressHUD.dismiss();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Error while selling product", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goBack() {
        // Relaunches HomeActivity as the root of a cleared task and finishes the current activity
        // so it cannot be returned to.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
