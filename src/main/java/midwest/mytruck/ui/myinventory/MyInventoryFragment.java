/*
 * Shows the signed-in user's own inventory as a paged, searchable list and sends taps on a product
 * to a detail, add, remove or sell screen. Each load goes through getProductsV2, which posts the
 * stored credentials, query and page number to the remote service and appends the returned
 * products to one list that the adapter reads directly. Search, pull-to-refresh, scan results and
 * hand-offs from MwkInventoryFragment all reset the page and the list before loading. A scroll
 * listener then asks for the next page while canLoad holds. Other screens reach the live instance
 * through static listener fields, which onCreateView must set before they are used.
 */
package midwest.mytruck.ui.myinventory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import midwest.mytruck.R;
import midwest.mytruck.SearchInMyInventoryListener;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.my_inventory.MyInventoryResponse;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.AddListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.mwkinventory.MwkInventoryFragment;
import midwest.mytruck.ui.mwkinventory.productdetail.ImageViewFragment;
import midwest.mytruck.ui.myinventory.addQuantity.AddQuantityActivity;
import midwest.mytruck.ui.myinventory.edit.AddEditProductActivity;
import midwest.mytruck.ui.myinventory.removeproduct.MyInventoryRemoveProductActivity;
import midwest.mytruck.ui.myinventory.sellproduct.MyInvSellProductActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.ScanInterface;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the scan and search callback target for other screens as well as the list screen, so its
 * state (page, list, clickAction) is changed from outside as well as by its own views.
 */
public class MyInventoryFragment extends Fragment implements ScanInterface, SearchInMyInventoryListener {

    private static final String TAG = MyInventoryFragment.class.getSimpleName();
    /**
     * Points at the most recent instance whose view was created; stays null until onCreateView
     * first runs.
     */
    public static ScanInterface listener;
    public static SearchInMyInventoryListener searchInMyInventoryListener;
    /**
     * Holds the products loaded so far across all pages; the adapter receives this same list, so
     * clearing or appending here changes what the RecyclerView shows after the next notify.
     */
    private ArrayList<MyProduct> mProductList;
    /**
     * Set by the adapter constructor to the list it was given, which is mProductList, so positions
     * from the adapter index straight into it.
     */
    private List<MyProduct> productsItemList;
    RecyclerView myInvrecyclerView;
    private LIService liService;
    LinearLayoutManager layoutManager;
    String skuQuery = "";
    TextView searchText;
    ImageView searchImg;
    KProgressHUD progressHUD;
    TextView noProductsFound;
    /**
     * Chooses what tapping a row opens: 0 details, 1 add quantity, 2 remove, 3 sell, and any other
     * value details. Scans and hand-offs set it, and pull-to-refresh puts it back to 0.
     */
    int clickAction = 0;
    /**
     * True only after a successful page that came back full; the scroll listener needs it to
     * request the next page.
     */
    boolean canLoad = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Zero-based page sent with each request; reset to 0 by every new search and advanced by one
     * per scroll-triggered load.
     */
    int page = 0;
    /**
     * Page size sent to the server, also used to decide whether more pages exist.
     */
    int MAX_PAGE = 10;
    boolean isActive;

    /**
     * Returns null if no instance has created its view yet.
     */
    public static ScanInterface getListener() {
        return listener;
    }

    public static MyInventoryFragment newInstance() {
        MyInventoryFragment fragment = new MyInventoryFragment();
        return fragment;
    }

    /**
     * Same as getListener: null until onCreateView has run.
     */
    public static SearchInMyInventoryListener getSearchListener() {
        return searchInMyInventoryListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_inventory, container, false);
        liService = ApiUtils.getLIService();
        // Each newly created view replaces the previous registration, so outside callers always
        // reach the latest instance.
        listener = this;
        searchInMyInventoryListener = this;
        progressHUD = Util.getProgressBar(getContext(), "Loading My Inventory");

        // Set the adapter
        Context context = view.getContext();
        mProductList = new ArrayList<>();
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_srl);
        layoutManager = new LinearLayoutManager(context);
        myInvrecyclerView = view.findViewById(R.id.list);
        myInvrecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps mProductList itself, not a copy, so later clear and addAll calls need
        // only a notifyDataSetChanged.
        myInvrecyclerView.setAdapter(new MyInventoryAdapter(mProductList));
        searchText = view.findViewById(R.id.myInventory_query);
        searchImg = view.findViewById(R.id.myInv_img);
        noProductsFound = view.findViewById(R.id.noProductsMyInv);

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A manual search starts from page 0 with an empty list but keeps the current
                // clickAction.
                page = 0;
                mProductList.clear();
                getProductsV2(searchText.getText().toString(), false, 0);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the search text and click mode too, then reloads from page 0 with
                // an empty query.
                page = 0;
                mProductList.clear();
                searchText.setText("");
                clickAction = 0;
                getProductsV2("", false, 0);
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's Done key runs the same path as tapping the search icon; other
                // editor actions are left to the default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    searchImg.performClick();
                    return true;
                }
                return false;
            }
        });
        // First load uses skuQuery, the same empty query that pull-to-refresh sends.
        getProductsV2(skuQuery, false, 0);

        return view;
    }

    /**
     * Loads one page for query at the current page. needInsert marks a scan-driven search: on
     * success it clears the list before adding, and on an empty result it switches to the other
     * inventory tab. action is passed on to pagination and to that hand-off.
     */
    private void getProductsV2(String query, final boolean needInsert, int action) {
        User user = PrefManager.getUser();
        // Without a stored user there are no credentials to send, so the session is ended and no
        // request is made.
        if (user == null) {
            Util.doLogout(getContext());
            return;
        }

        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setQuery(query);
        entity.setPage(page);
        entity.setMaxPage(MAX_PAGE);

        // Puts the query into the search box when it differs, so a search started by a scan shows
        // the scanned value.
        if (!searchText.getText().equals(query)) {
            searchText.setText(query);
        }

        // The progress HUD is shown only while the fragment is visible; both callbacks dismiss it
        // only if it is showing.
        if (isVisible()) progressHUD.show();

        // The request body carries the credentials, so only the query and page are logged
        Log.d(TAG, "getProductsV2: query=" + query + ", page=" + page);

        // The request is asynchronous; the list, page and canLoad are changed only in the
        // callbacks below.
        liService.getMyInventoryProducts(new Gson().toJson(entity)).enqueue(new Callback<MyInventoryResponse>() {
            @Override
            public void onResponse(Call<MyInventoryResponse> call, Response<MyInventoryResponse> response) {
                if (progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // An unsuccessful HTTP status only stops the spinners and leaves the list, page
                // and canLoad unchanged.
                if (response.isSuccessful()) {
                    MyInventoryResponse result = response.body();
                    Log.d(TAG, "getProducts: " + new Gson().toJson(result.getProducts()));

                    // Runs before the list is updated, so on an unsuccessful result it checks the
                    // products already on screen from earlier pages.
                    areProductsFound(result.getSuccess());

                    if (result.getSuccess()) {
                        if (needInsert)
                            mProductList.clear();
                        mProductList.addAll(result.getProducts());
                        canLoad = true;
                        // A short page means the end was reached: with MAX_PAGE 10, a reply of 10
                        // items keeps canLoad true, while 7 items turns it off and scrolling loads
                        // nothing more.
                        if (result.getProducts().size() < MAX_PAGE)
                            canLoad = false;
                        myInvrecyclerView.getAdapter().notifyDataSetChanged();
                        // Installs a fresh scroll listener for this query and action only while
                        // more pages may exist.
                        managePagination(query, action);
                    } else {
                        canLoad = false;
                        // Only scan-driven searches hand over. The host must be HomeActivity, and
                        // the other tab is selected and asked to search the same query.
                        // onEmptyMwkProducts loads with needInsert false, so an empty result there
                        // does not bounce back.
                        if (needInsert) {
                            ((HomeActivity) getActivity()).setCurrentItem(0);
                            MwkInventoryFragment.getMwkListener().onEmptyMyInvProducts(query, action);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyInventoryResponse> call, Throwable t) {
                if (progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                Log.d(TAG, "onFailure: " + t.toString());
                // A page that failed can be asked for again by scrolling
                if (page > 0) {
                    // Example: a failed request for page 2 sets page back to 1 and canLoad to
                    // true, so the next scroll to the bottom asks for page 2 again. A failed first
                    // page changes neither.
                    page -= 1;
                    canLoad = true;
                }
                // The callback can arrive after the fragment has detached, when there is no
                // activity to show a toast.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error while loading products", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows a cancelable alert whose Close button only dismisses it.
     */
    private void noProductFound() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        // Create Alert using Builder
        builder.setTitle("Locksmith Inventory")
                .setMessage("No Products Found")
                .setCancelable(true)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Hides the empty label when results arrived. On no results it shows the label only if nothing
     * is listed, so an empty later page leaves earlier pages visible.
     */
    private void areProductsFound(boolean areProductsFound) {
        if (areProductsFound) {
            noProductsFound.setVisibility(View.GONE);
            myInvrecyclerView.setVisibility(View.VISIBLE);
        } else if (mProductList.isEmpty()){
            noProductsFound.setVisibility(View.VISIBLE);
            myInvrecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener captures query and action, so every later page repeats the search that produced
     * the first page with the same click mode.
     */
    private void managePagination(String query, int action){
        if (canLoad) {
            // Drop listeners from earlier searches so paging follows the current one
            myInvrecyclerView.clearOnScrollListeners();
            myInvrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) myInvrecyclerView.getLayoutManager();
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        if (canLoad) {
                            // Fires when the last item is on screen. Example: with 10 items, first
                            // visible position 5 and 5 children visible, 5 + 5 >= 10 requests the
                            // next page.
                            if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                                // Cleared before the request so further scroll events while it is
                                // pending cannot start duplicate loads; a full page or a failure
                                // sets it again.
                                canLoad = false;
                                page += 1;
                                // Stops the fling so the list does not keep moving past the end
                                // while the next page loads.
                                myInvrecyclerView.stopScroll();
                                // Later pages add to the list that the first page started
                                getProductsV2(query, false, action);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Shows the empty-state label with a custom message instead of the layout's text.
     */
    private void noProductFound(String message) {
        noProductsFound.setVisibility(View.VISIBLE);
        noProductsFound.setText(message);
    }

    /**
     * Sends the tapped product twice: as the MyProduct object (which putExtra accepts only as
     * Parcelable or Serializable) and as Gson JSON under "productModel".
     */
    private void goToProductDetail(int position) {
        String productJson = new Gson().toJson(productsItemList.get(position));
        Intent intent = new Intent(getActivity(), AddEditProductActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position));
        intent.putExtra("productModel", productJson);
        getActivity().startActivity(intent);
    }

    /**
     * Same two extras as goToProductDetail, opening the add-quantity screen.
     */
    private void goToAddQuantity(int position) {
        String productJson = new Gson().toJson(productsItemList.get(position));
        Intent intent = new Intent(getActivity(), AddQuantityActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position));
        intent.putExtra("productModel", productJson);
        getActivity().startActivity(intent);
    }

    /**
     * Same two extras, opening the remove screen.
     */
    private void goToProductRemove(int position) {
        String productJson = new Gson().toJson(productsItemList.get(position));
        Intent intent = new Intent(getActivity(), MyInventoryRemoveProductActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position));
        intent.putExtra("productModel", productJson);
        getActivity().startActivity(intent);
    }

    /**
     * Same two extras, opening the sell screen.
     */
    private void goToProductSell(int position) {
        String productJson = new Gson().toJson(productsItemList.get(position));
        Intent intent = new Intent(getActivity(), MyInvSellProductActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position));
        intent.putExtra("productModel", productJson);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items other screens added to the shared options menu so only this fragment's
        // menu shows.
        menu.clear();
        inflater.inflate(R.menu.my_inventory_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAddAction(String query) {

    }

    @Override
    public void onRemoveAction(String query) {

    }

    @Override
    public void onSellAction(String query) {

    }

    /**
     * A scan starts a fresh scan-driven search (needInsert true) and sets the click mode that
     * later taps will use.
     */
    @Override
    public void onScanCompleted(String skuOrFcc, int action) {
        this.clickAction = action;
        page = 0;
        mProductList.clear();
        getProductsV2(skuOrFcc, true, action);
    }

    /**
     * Called when the other inventory found nothing for query. The load uses needInsert false, so
     * an empty result here ends the exchange.
     */
    @Override
    public void onEmptyMwkProducts(String query, int action) {
        this.clickAction = action;
        page = 0;
        mProductList.clear();
        getProductsV2(query, false, action);
    }

    class MyInventoryAdapter extends RecyclerView.Adapter<MyInventoryAdapter.MyInventoryViewHolder> {
        /**
         * Cast from the host activity when the adapter is created, so the host must implement
         * AddListener or this throws ClassCastException.
         */
        AddListener addListener = ((AddListener) getActivity());

        MyInventoryAdapter(List<MyProduct> productsItemList) {
            // Stores the given list on the outer fragment rather than in the adapter, which is how
            // the fragment's goTo methods and this adapter share one list.
            MyInventoryFragment.this.productsItemList = productsItemList;
        }

        @Override
        public MyInventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new MyInventoryViewHolder(layoutInflater.inflate(R.layout.product_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyInventoryViewHolder holder, final int position) {

            // Stores the bound product on the holder, though the click handlers below read the
            // list by position instead.
            holder.mItem = productsItemList.get(position);
            final MyProduct product = productsItemList.get(position);
            holder.mNameTextView.setText(product.getTitle());
            holder.mSkuTextView.setText("SKU: " + product.getSku());
            holder.mFccTextView.setText("FCC: " + product.getFcc());
            holder.mPartTextView.setText("OE: " + product.getOe());
            holder.mQuantityTextView.setText("Quantity: " + String.valueOf(product.getQuantity()));
            // Price is printed as its numeric value followed by a dollar sign, for example 12.5
            // shown as "12.5$".
            holder.mPriceTextView.setText(String.valueOf(product.getPrice()) + "$");
            // A product without an image URL gets the bundled placeholder, so a recycled row never
            // keeps the previous product's picture.
            if (product.getImage() != null) {
                Glide.with(getActivity())
                        .load(product.getImage())
                        .into(holder.mImageView);
            } else {
                Glide.with(getActivity()).load(R.drawable.no_image).into(holder.mImageView);
            }
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read at tap time, not bind time, so a scan that changes
                    // clickAction affects rows already on screen.
                    switch (clickAction){
                        case 0:{
                            goToProductDetail(position);
                            break;
                        }
                        case 1:{
                            // Add
                            goToAddQuantity(position);
                            break;
                        }
                        case 2:{
                            // Remove
                            goToProductRemove(position);
                            break;
                        }
                        case 3:{
                            // Sell
                            goToProductSell(position);
                            break;
                        }
                        default:
                            goToProductDetail(position);
                    }
                }
            });

            // Opens the product's image URL in a dialog; the URL may be null, since binding allows
            // that.
            holder.imgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImg(productsItemList.get(position).getImage());
                }
            });

            holder.actions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Themed wrapper so the popup uses the app's popup style instead of the
                    // activity theme.
                    ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                    PopupMenu popupMenu = new PopupMenu(ctw, holder.actions);
                    popupMenu.getMenuInflater().inflate(R.menu.actions_popupmenu, popupMenu.getMenu());
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Serialized for whichever item is chosen; these screens receive only
                            // the JSON extra, unlike the tap handlers, which also pass the object.
                            String productJson = new Gson().toJson(productsItemList.get(position));
                            switch (item.getItemId()) {
                                case R.id.action_add_product:
                                    Intent intentAdd = new Intent(getActivity(), AddQuantityActivity.class);
                                    intentAdd.putExtra("productModel", productJson);
                                    startActivity(intentAdd);
                                    break;
                                case R.id.action_sell_product:
                                    Intent intent = new Intent(getActivity(), MyInvSellProductActivity.class);
                                    intent.putExtra("productModel", productJson);
                                    startActivity(intent);
                                    break;
                                case R.id.action_remove_product:
                                    Intent intentRemove = new Intent(getActivity(), MyInventoryRemoveProductActivity.class);
                                    intentRemove.putExtra("productModel", productJson);
                                    startActivity(intentRemove);
                                    break;
                            }
                            // Reports every click as handled, including ids not matched above.
                            return true;
                        }
                    });
                }
            });


        }

        /**
         * The fragment's context is its host activity, which must be a FragmentActivity for the
         * cast and dialog to work.
         */
        private void showImg(String imageUrl) {
            FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            ImageViewFragment.newInstance(imageUrl).show(fm, "ImageDialog");
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so the count changes as soon as the fragment clears or
            // appends to it.
            return productsItemList.size();
        }

        /**
         * Looks up each child view once per inflated row so binding does not search the layout
         * again.
         */
        class MyInventoryViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            private LinearLayout mainView;
            private RelativeLayout imgLayout;
            private TextView mNameTextView;
            private TextView mSkuTextView;
            private TextView mFccTextView;
            private TextView mPartTextView;
            private TextView mQuantityTextView;
            private TextView mPriceTextView;
            private ImageView mImageView;
            private ImageView actions;
            public MyProduct mItem;

            MyInventoryViewHolder(View view) {
                super(view);
                mView = view;
                mainView = view.findViewById(R.id.mainLayout);
                imgLayout = view.findViewById(R.id.imgLayout);
                mNameTextView = view.findViewById(R.id.inventory_title_tv);
                mSkuTextView = view.findViewById(R.id.i_detail_sku);
                mFccTextView = view.findViewById(R.id.i_detail_fcc);
                mPartTextView = view.findViewById(R.id.i_detail_parti);
                mQuantityTextView = view.findViewById(R.id.i_r_quantity_tv);
                mPriceTextView = view.findViewById(R.id.i_r_price);
                mImageView = view.findViewById(R.id.inventory_img);
                actions = view.findViewById(R.id.actions_img);
            }
        }
    }
}
