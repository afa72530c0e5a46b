/*
 * Shows one inventory product's details and, after the user confirms in a dialog, asks the server
 * to remove the quantity typed into the screen. The product is passed as JSON in the fragment
 * arguments and restored in onCreate. onCreateView uses it to fill the labels and wires the button
 * to the confirmation dialog, whose Remove choice calls removeProduct. That method sends the
 * stored user's credentials, the product id and the quantity as one JSON string. On success it
 * notifies the host activity through GoBackListener, which onAttach takes from the context.
 */
package midwest.mytruck.ui.mwkinventory.removeproduct;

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

public class MwkProductRemoveFragment extends Fragment {

    private static final String TAG = MwkProductRemoveFragment.class.getSimpleName();

    View view;
    KProgressHUD progressHUD;
    LIService service;
    MwkProduct product;
    /**
     * Pattern "0.00" always prints two decimals, so a price of 12.5 shows as 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set in onAttach and used only after a successful removal response.
     */
    GoBackListener goBackListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GoBackListener, or this cast throws ClassCastException
        // when the fragment attaches.
        goBackListener = (GoBackListener) context;
    }

    /**
     * Stores the product as JSON under "productModel" so onCreate can rebuild it whenever the
     * fragment is recreated from its arguments.
     */
    public MwkProductRemoveFragment newInstance(MwkProduct product) {
        MwkProductRemoveFragment fragment = new MwkProductRemoveFragment();
        fragment.product = product;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any product set directly with the copy parsed from the arguments; onCreateView
        // needs product to be non-null by then.
        if (getArguments() != null)
            product = new Gson().fromJson(getArguments().getString("productModel"), MwkProduct.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The labels below come from product. The price string goes through Double.parseDouble and
        // df, so "7" displays as "7.00$", while a null or non-numeric price throws here.
        view = inflater.inflate(R.layout.fragment_product_remove, container, false);
        service = ApiUtils.getLIService();
        progressHUD = Util.getProgressBar(getContext());

        ((TextView) view.findViewById(R.id.i_r_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.i_r_sku)).setText("SKU: "+product.getCode());
        ((TextView) view.findViewById(R.id.i_r_fcc)).setText("FCC: "+product.getFcc());
        ((TextView) view.findViewById(R.id.i_r_parti)).setText("PART: "+product.getOe());
        ((TextView) view.findViewById(R.id.i_r_quantity_tv)).setText("Quantity: "+product.getQuantity());
        ((TextView) view.findViewById(R.id.i_r_price)).setText(df.format(Double.parseDouble(product.getPrice())) + "$");
        // The button only opens the confirmation; no request is sent until Remove is chosen.
        view.findViewById(R.id.i_remove_inventory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeProductDialog();
            }
        });

        return view;
    }

    private void goBack() {
        // Starts HomeActivity as the root of a new task, clearing everything above it, then
        // finishes the current activity.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private void removeProductDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.setMessage("Are you sure you want to remove ?");
        dialog.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This is the only path to the removal request.
                removeProduct();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog with no request sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void removeProduct() {
        progressHUD.show();
        // The quantity goes out as the raw field text, unparsed, so an empty field sends an empty
        // string.
        String qty = ((EditText) view.findViewById(R.id.i_r_quantity)).getText().toString();
        User user = PrefManager.getUser();
        // With no stored user, the user is logged out and no request is built.
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }
        // Entity bundles the login, password, product id and quantity, and is serialized by Gson
        // into the service's single string argument.
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(product.getId());
        entity.setQuantity(qty);

        Log.d(TAG, "removeProduct: productId=" + product.getId());
        // Retrofit runs the call off the main thread and delivers these callbacks on the main
        // thread on Android, so the Toasts and listener calls below may touch the UI.
        service.removeMwkInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                progressHUD.dismiss();
                // The fragment may have been detached while the call ran; with no activity there
                // is nothing to show, so the response is dropped.
                if (getActivity() == null)
                    return;
                // A non-2xx HTTP status gets a generic message and never reaches the body's
                // success flag.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Error while removing product", Toast.LENGTH_SHORT).show();
                    return;
                }
                DefaultResponse defaultResponse = response.body();
                // The success flag in the body decides whether the host hears about the removal.
                if (defaultResponse.getSuccess()) {
                    goBackListener.onProductRemovedSuccessfully();
                }
                // The server's message is shown whether or not the removal succeeded.
                Toast.makeText(getActivity(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Network or conversion failures land here instead of in onResponse.
                Log.d(TAG, "onFailure: " + t.toString());
                progressHUD.dismiss();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Error while removing product", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
