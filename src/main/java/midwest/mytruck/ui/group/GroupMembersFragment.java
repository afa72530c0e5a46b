/*
 * Shows group members fetched from the server and opens a member's inventory screen when the
 * adapter reports a tap. initView wires the list, pull-to-refresh and service, and fetches when
 * the visibility hint is true; it runs from onCreateView, onResume and onVisibilityChanged, so one
 * appearance can fetch more than once. getGroupMembers posts the Entity as JSON and, on a success
 * flag, replaces the members list the adapter reads, or else shows the server message. The members
 * list outlives view rebuilds, while each initView builds a new adapter over it.
 */
package midwest.mytruck.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import midwest.mytruck.R;
import midwest.mytruck.adapters.GroupMembersAdapter;
import midwest.mytruck.events.MyTruckEvents;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.GroupMembersResponse;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.group.member_inventory.MemberInventoryActivity;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupMembersFragment extends Fragment implements
        MyTruckEvents.GroupMemberListener, MyTruckEvents.VisibilityListener {

    String TAG = GroupMembersFragment.class.getSimpleName();

    View view;
    Context context;
    KProgressHUD progressHUD;
    LIService service;

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    GroupMembersAdapter groupMembersAdapter;

    /**
     * Each adapter made in initView gets this same list, so a clear or addAll here plus
     * notifyDataSetChanged changes the rows.
     */
    ArrayList<GroupMembersResponse.Member> members = new ArrayList<>();
    TextView noMembersFound;

    SwipeRefreshLayout refreshLayout;

    boolean hasLoadedOnce = false;
    int count = 0;

    boolean isFragmentVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        this.isFragmentVisible = isFragmentVisible;
        hasLoadedOnce = true;
        Log.d(TAG, "setUserVisibleHint: " + this.isFragmentVisible);
        // isVisible() is false until the fragment is added with a view, so an early hint does
        // nothing; otherwise onResume is called directly, rerunning initView and possibly fetching
        // again.
        if (isVisible() && this.isFragmentVisible) {
            Log.d(TAG, "setUserVisibleHint: onStart");
            onResume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_members, container, false);
        setHasOptionsMenu(true);
        initView();
        return view;
    }

    private void initView() {
        // The HUD is made once and kept; the service, layout manager and adapter are rebuilt on
        // each initView.
        if (progressHUD == null)
            progressHUD = Util.getProgressBar(context, "Loading Group Members");
        service = ApiUtils.getLIService();

        recyclerView = view.findViewById(R.id.groupMembersRv);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        groupMembersAdapter = new GroupMembersAdapter(members, this);
        recyclerView.setAdapter(groupMembersAdapter);

        refreshLayout = view.findViewById(R.id.groupRefresh);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                members.clear();
                groupMembersAdapter.notifyDataSetChanged();
                getGroupMembers(true);
            }
        });

        noMembersFound = view.findViewById(R.id.noMembersTv);


        Log.d(TAG, "setUserVisibleHint getUserVisibleHint(): " + getUserVisibleHint());

        // The hint defaults to true, so this loads unless a pager has marked the fragment hidden;
        // such a fragment waits for setUserVisibleHint to call onResume.
        if (getUserVisibleHint()) {
            getGroupMembers(true);
        }
    }

    private void getGroupMembers(boolean dialog) {
        Entity entity = Util.getEntity();

        Log.d(TAG, "getGroupMembers: " + new Gson().toJson(entity));

        // dialog only decides whether the HUD appears; both callbacks dismiss it and stop the
        // refresh spinner either way.
        if (dialog)
            progressHUD.show();

        service.getGroupMembers(new Gson().toJson(entity)).enqueue(new Callback<GroupMembersResponse>() {
            @Override
            public void onResponse(Call<GroupMembersResponse> call, Response<GroupMembersResponse> response) {
                count++;
                progressHUD.dismiss();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                // A non-2xx reply leaves the list and empty view as they were and shows no
                // message.
                if (!response.isSuccessful()) {
                    return;
                }

                GroupMembersResponse groupMembersResponse = response.body();

                // The empty view follows the success flag, not the list size: success with zero
                // members shows an empty list, and only a false flag shows the no-members text.
                areProductsFound(groupMembersResponse.getSuccess());

                Log.d(TAG, "getGroupMembers: " + new Gson().toJson(groupMembersResponse));

                if (groupMembersResponse.getSuccess()) {
                    // A successful result replaces the list, an empty one too.
                    members.clear();
                    if (!groupMembersResponse.getMembers().isEmpty()) {
                        members.addAll(groupMembersResponse.getMembers());
                    }
                    groupMembersAdapter.notifyDataSetChanged();
                } else {
                    // On a false flag the earlier rows stay in the list, hidden behind the
                    // no-members text.
                    Toast.makeText(context, groupMembersResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GroupMembersResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.toString());
                progressHUD.dismiss();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                Toast.makeText(context, "Error while loading group members", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void areProductsFound(boolean found) {
        Log.d(TAG, "areProductsFound: " + found);
        if (!found) {
            noMembersFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noMembersFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMemberInventoryClicked(String userId, String realName) {
        Intent intent = new Intent(getActivity(), MemberInventoryActivity.class);
        // These extra keys must match what MemberInventoryActivity reads with getStringExtra.
        intent.putExtra("USERID", userId);
        intent.putExtra("REALNAME", realName);
        getActivity().startActivity(intent);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items the activity or other fragments put in the menu, so only
        // stock_inventory_menu items show.
        menu.clear();
        inflater.inflate(R.menu.stock_inventory_menu, menu);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible)
            initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show onCreateView has just run initView, so with a true hint the first
        // appearance sends two requests.
        initView();
    }
}
