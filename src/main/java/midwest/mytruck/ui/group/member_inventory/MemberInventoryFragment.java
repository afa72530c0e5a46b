/*
 * Lists one group member's inventory and sends quantity changes for it to the server. The user id
 * comes from the fragment arguments, and onCreateView builds the list and loads it at once. When
 * the adapter reports a new quantity, updateMemberInventory posts it and on success empties the
 * list and calls getMemberInventory, which appends the fresh items; that clear-then-append order
 * keeps rows from doubling. A false success flag on load shows a dialog whose confirm closes the
 * host activity.
 */
package midwest.mytruck.ui.group.member_inventory;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import midwest.mytruck.R;
import midwest.mytruck.adapters.MemberInventoryAdapter;
import midwest.mytruck.events.MyTruckEvents;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.MemberInventoryResponse;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberInventoryFragment extends Fragment implements MyTruckEvents.MemberInventoryListener {

    String TAG = MemberInventoryFragment.class.getSimpleName();

    KProgressHUD progressHUD;
    View view;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MemberInventoryAdapter adapter;
    Context context;
    String userId;

    LIService service;

    /**
     * Shared with the adapter; getMemberInventory only appends to it, so any reload must clear it
     * first.
     */
    ArrayList<MemberInventoryResponse.MemberInventoryProduct>
            memberInventoryProducts = new ArrayList<>();

    /**
     * Instance method: it returns a new fragment and leaves the receiver unchanged. userId is
     * kept in the fragment arguments too, so a recreated fragment has it.
     */
    public MemberInventoryFragment newInstance(String userId) {
        MemberInventoryFragment fragment = new MemberInventoryFragment();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("USERID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_inventory, container, false);
        progressHUD = Util.getProgressBar(context);
        service = ApiUtils.getLIService();
        if (getArguments() != null)
            userId = getArguments().getString("USERID");
        initView();
        // Loads right away with no visibility check, once for each view created.
        getMemberInventory(userId);
        return view;
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(context);
        adapter = new MemberInventoryAdapter(context, memberInventoryProducts, this);

        recyclerView = view.findViewById(R.id.memberInvRv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void getMemberInventory(String userId) {
        // Without a user id nothing is requested and the HUD is never shown.
        if (userId == null)
            return;
        Entity entity = Util.getEntity();
        // The entity is narrowed to the member on screen by setting its user id before it is
        // serialized.
        entity.setUserId(userId);

        progressHUD.show();

        Log.d(TAG, "getMemberInventory: " + new Gson().toJson(entity));

        service.getMemberInventory(new Gson().toJson(entity))
                .enqueue(new Callback<MemberInventoryResponse>() {
                    @Override
                    public void onResponse(Call<MemberInventoryResponse> call, Response<MemberInventoryResponse> response) {
                        progressHUD.dismiss();

                        // A non-2xx reply only hides the HUD; the list is untouched and no message
                        // is shown.
                        if (!response.isSuccessful()) {
                            return;
                        }

                        MemberInventoryResponse inventoryResponse = response.body();
                        Log.d(TAG, "getMemberInventory: " + new Gson().toJson(inventoryResponse));
                        if (inventoryResponse.getSuccess()) {
                            // An empty success list skips both the append and the adapter
                            // notification.
                            if (!inventoryResponse.getMemberInventoryProducts().isEmpty()) {
                                memberInventoryProducts.addAll(inventoryResponse.getMemberInventoryProducts());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Util.showDialog(context, inventoryResponse.getErrorMessage(),
                                    new MyTruckEvents.DialogListener() {
                                        @Override
                                        public void onPositiveClicked() {
                                            // Confirming the dialog closes the whole host
                                            // activity, not only this fragment.
                                            getActivity().finish();
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onFailure(Call<MemberInventoryResponse> call, Throwable t) {
                        progressHUD.dismiss();
                        Toast.makeText(context, "Error while loading inventory", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateMemberInventory(String productId, String quantity) {
        Entity entity = Util.getEntity();
        entity.setProductId(productId);
        entity.setQuantity(quantity);
        // userId is the field set in onCreateView, so the update targets the member being shown.
        entity.setUserId(userId);
        progressHUD.show();
        Log.d(TAG, "updateMemberInventory: " + new Gson().toJson(entity));
        service.updateMemberInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (!response.isSuccessful()) {
                    progressHUD.dismiss();
                    Toast.makeText(context, "Error while updating quantity", Toast.LENGTH_SHORT).show();
                    return;
                }

                DefaultResponse defaultResponse = response.body();
                Log.d(TAG, "updateMemberInventory" + new Gson().toJson(defaultResponse));
                // On success the HUD is left up: getMemberInventory shows it again and its
                // callback dismisses it; every other path here dismisses it directly.
                if (defaultResponse.getSuccess()) {
                    // Cleared before the reload because getMemberInventory appends; without it
                    // each update would list every item twice.
                    memberInventoryProducts.clear();
                    Toast.makeText(context, "Updated successfully", Toast.LENGTH_SHORT).show();
                    getMemberInventory(userId);
                } else {
                    progressHUD.dismiss();
                    Toast.makeText(getContext(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                progressHUD.dismiss();
                Toast.makeText(context, "Error while updating quantity", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onQuantityChanged(String productId, String quantity) {
        // The quantity string from the adapter is sent as is, with no number check here.
        updateMemberInventory(productId, quantity);
    }


}
