/*
 * Serializes the given Entity with Gson, sends it to the MWK inventory call, and reports each
 * outcome through exactly one of the View's three callbacks. Transport failures, non-2xx replies
 * and empty bodies all become onErrorOccured; a reply flagged successful carries the products, and
 * any other reply means none were found.
 */
package midwest.mytruck.ui.mwkinventory;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import midwest.mytruck.model.Entity;
import midwest.mytruck.model.mwk_inventory.MwkInventoryResponse;
import midwest.mytruck.remote.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for MWK inventory products and reports the outcome to the View.
 */
public class PresenterImpl implements Presenter {

    private final View view;

    public PresenterImpl(View view) {
        this.view = view;
    }

    @Override
    public void getMwkProducts(Entity entity, RecyclerView recyclerView) {
        ApiUtils.getLIService().getMwkInventoryProducts(new Gson().toJson(entity)).enqueue(new Callback<MwkInventoryResponse>() {
            @Override
            public void onResponse(Call<MwkInventoryResponse> call, Response<MwkInventoryResponse> response) {
                MwkInventoryResponse body = response.body();
                // Tested before getSuccess so a null body is never read; a 500 reply, for example,
                // ends here as an error.
                if (!response.isSuccessful() || body == null) {
                    view.onErrorOccured();
                } else if (body.getSuccess()) {
                    view.onProductsFound(body.getProducts());
                } else {
                    view.onProductsNotFound();
                }
            }

            @Override
            public void onFailure(Call<MwkInventoryResponse> call, Throwable t) {
                view.onErrorOccured();
            }
        });
    }
}
