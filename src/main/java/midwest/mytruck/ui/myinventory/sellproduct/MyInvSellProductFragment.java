/*
 * Shows an inventory product's details and sells a typed quantity of it after the user confirms.
 * The product travels as JSON in the arguments set by newInstance and is restored in onCreate
 * before onCreateView fills the labels. The sell button opens a dialog; its Sell button calls
 * sell, which posts an Entity with the stored user's credentials, the product id and the quantity
 * through LIService. A successful reply calls onProductSoldSuccessfully on the host activity,
 * which onAttach keeps as a GoBackListener.
 */
package midwest.mytruck.ui.myinventory.sellproduct;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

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

public class MyInvSellProductFragment extends Fragment {
    private static final String TAG = "MyInvSellProductFragmen";
    View view;
    GoBackListener goBackListener;
    MyProduct product;
    /**
     * Fixes the price at two decimals, so 12.5 prints as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    LIService service;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements GoBackListener; the
        // reference is used after a successful sale.
        goBackListener = (GoBackListener) context;
    }

    /**
     * Called on any instance. It returns a new fragment whose product is set as a plain field and,
     * as JSON, in the arguments Bundle, from which onCreate restores it.
     */
    public MyInvSellProductFragment newInstance(MyProduct product) {
        MyInvSellProductFragment fragment = new MyInvSellProductFragment();
        fragment.product = product;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring from the arguments keeps the product after the system recreates the fragment,
        // which would lose the field set in newInstance.
        if (getArguments() != null)
            product = new Gson().fromJson(getArguments().getString("productModel"), MyProduct.class);
    }

    /**
     * Performs the same navigation as the host's success callback: HomeActivity with 1 under
     * "TAB", a cleared task, then finishing the current activity.
     */
    private void goBack() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("TAB", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires product to be restored already. Each label is a product field with a prefix
        // such as "PART: ", and the price string is parsed as a double, so "7.5" shows as "7.50$"
        // and a non-numeric price throws NumberFormatException.
        view = inflater.inflate(R.layout.fragment_my_inv_sell_product, container, false);
        service = ApiUtils.getLIService();

        ((TextView) view.findViewById(R.id.i_r_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.i_r_sku)).setText("SKU: " + product.getSku());
        ((TextView) view.findViewById(R.id.i_r_fcc)).setText("FCC: " + product.getFcc());
        ((TextView) view.findViewById(R.id.i_r_parti)).setText("PART: " + product.getOe());
        ((TextView) view.findViewById(R.id.i_r_quantity_tv)).setText("Quantity: " + product.getQuantity());
        ((TextView) view.findViewById(R.id.i_r_price)).setText(df.format(Double.parseDouble(product.getPrice())) + "$");

        Button sellBtn = view.findViewById(R.id.i_sell_inventory);

        sellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sellProduct only builds and shows the confirmation dialog; no request is sent
                // until Sell is pressed.
                sellProduct();
            }
        });

        return view;
    }

    private void sellProduct() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
        builder.setMessage("Are you sure you want to sell ?");
        builder.setPositiveButton("Sell", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sell();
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

    private void sell() {
        // The quantity comes from the i_s_quantity field as raw text, not parsed, so an empty
        // field sends an empty string.
        String quantity = ((EditText) view.findViewById(R.id.i_s_quantity)).getText().toString();
        User user = PrefManager.getUser();
        // Without a stored user there are no credentials, so the session is ended through
        // Util.doLogout and no request is made.
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }
        // Serialized to JSON as the request body: the stored user's login and password, the
        // product id and the typed quantity.
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(product.getId());
        entity.setQuantity(quantity);
        Log.d(TAG, "sell: productId=" + product.getId() + ", quantity=" + quantity);
        // The call runs in the background, and Retrofit reports back through exactly one of the
        // two callbacks, on the main thread by default.
        service.sellMyInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Stops if the fragment was detached during the request, since there is no
                // activity to toast into or to navigate from.
                if (getActivity() == null) return;
                // A non-2xx response or an empty body shows an error message and returns.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(getActivity(), "Error while selling product", Toast.LENGTH_SHORT).show();
                    return;
                }
                DefaultResponse model = response.body();
                // On success the host navigates away first. The server's message is then toasted
                // in both outcomes, so a refused sale shows the server's error text.
                if (model.getSuccess()) {
                    goBackListener.onProductSoldSuccessfully();
                }
                Toast.makeText(getActivity(), model.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Network failures skip the toast when the fragment is already detached; otherwise
                // a fixed error message is shown.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error while selling product", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
