/*
 * Shows one inventory product's details and lets the user submit a quantity for it to the server.
 * The product travels as a Gson JSON string in the "productModel" argument, is decoded in
 * onCreate, and is used by onCreateView to fill the labels and the image. Pressing the add button
 * runs addQuantity, which checks the stored user and the input, posts a JSON Entity through the
 * service, and on a reply reporting success returns to HomeActivity with 1 under "TAB".
 */
package midwest.mytruck.ui.myinventory.addQuantity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddQuantityFragment extends Fragment {

    View view;
    KProgressHUD progressHUD;
    MyProduct product;
    DecimalFormat df = new DecimalFormat("0.00");
    EditText quantityInput;
    ImageView img;
    LIService service;
    private String TAG = AddQuantityFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoding from the arguments rather than relying on the field set in newInstance lets the
        // product be rebuilt when the system recreates the fragment, since arguments are kept
        // across recreation.
        if (getArguments() != null)
            product = new Gson().fromJson(getArguments().getString("productModel"), MyProduct.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_inventory_add_quantity, container, false);

        service = ApiUtils.getLIService();
        img = view.findViewById(R.id.inventory_img);
        progressHUD = Util.getProgressBar(getContext());
        quantityInput = view.findViewById(R.id.i_r_quantity);

        TextView title = view.findViewById(R.id.i_r_title);
        title.setText(product.getTitle());

        TextView sku = view.findViewById(R.id.i_r_sku);
        sku.setText("SKU: " + product.getSku());

        TextView fcc = view.findViewById(R.id.i_r_fcc);
        fcc.setText("FCC: " + product.getFcc());

        TextView parti = view.findViewById(R.id.i_r_parti);
        parti.setText("PART: " + product.getOe());

        TextView quantity_tv = view.findViewById(R.id.i_r_quantity_tv);
        quantity_tv.setText("Quantity: " + product.getQuantity());

        TextView price_tv = view.findViewById(R.id.i_r_price);
        // The price arrives as a string and is parsed and formatted with two decimals, so "12.5"
        // is shown as "12.50$".
        price_tv.setText(df.format(Double.parseDouble(product.getPrice())) + "$");

        // With no image URL the image view keeps whatever the layout gives it.
        if (product.getImage() != null) {
            Glide.with(getActivity()).load(product.getImage()).into(img);
        }

        Button add_inventory_button = view.findViewById(R.id.i_add_inventory);
        add_inventory_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addQuantity();
            }
        });
        return view;
    }

    private void addQuantity() {
        User user = PrefManager.getUser();
        // Without a saved user there are no credentials to send, so the session is ended instead
        // of making the request.
        if (user == null) {
            Util.doLogout(getContext());
            return;
        }

        // Only emptiness is checked here; the quantity is sent exactly as typed, as a string.
        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
            quantityInput.setError("Please add quantity");
            return;
        }

        // The stored username and password go in the request body together with the product id and
        // the typed quantity.
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(product.getId());
        entity.setQuantity(quantityInput.getText().toString());

        progressHUD.show();
        Log.d(TAG, "addQuantity: productId = " + product.getId());
        service.myInventoryAddQuantity(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The HUD is dismissed before the detach check so it is closed even when the
                // fragment is already gone.
                progressHUD.dismiss();
                // The fragment may have been detached while the request was in flight, and then
                // there is no context for the toast or the navigation intent.
                if (getActivity() == null) return;
                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), "Error while adding quantity", Toast.LENGTH_SHORT).show();
                    return;
                }
                DefaultResponse defaultResponse = response.body();
                Log.d(TAG, "onResponse: " + new Gson().toJson(defaultResponse));
                // The server's message is shown whether or not it reports success.
                Toast.makeText(getContext(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();

                if (defaultResponse.getSuccess()) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("TAB", 1);
                    // CLEAR_TOP brings an existing HomeActivity forward and removes the screens
                    // above it, including this one, so back does not return to the form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                progressHUD.dismiss();
                Log.d(TAG, "onFailure: " + t.toString());
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "Error while adding quantity", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a new fragment rather than configuring this one; the product is set directly and also
     * serialized into the arguments so onCreate can rebuild it.
     */
    public AddQuantityFragment newInstance(MyProduct product) {
        AddQuantityFragment f = new AddQuantityFragment();
        f.product = product;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(product));
        f.setArguments(args);
        return f;
    }

}
