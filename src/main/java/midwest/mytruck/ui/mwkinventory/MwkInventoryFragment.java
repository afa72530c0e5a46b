/*
 * Loads MWK inventory products from the remote service a page at a time and shows them in a
 * scrolling list with search, pull-to-refresh, scan handling and per-row actions. onCreateView
 * registers this instance in the static listener fields, builds the views and adapter through
 * initView, then starts the first load. getProductsV2 posts the stored user's credentials, query
 * and page as JSON, appends the results to mProductList and, while full pages keep arriving, lets
 * managePagination fetch the next page on scroll. page, canLoad, clickAction and the single
 * product list are shared by every path, so each new search resets page and clears the list before
 * calling getProductsV2. A scan that finds nothing switches the host to tab 1 and hands the query
 * to MyInventoryFragment.
 */
package midwest.mytruck.ui.mwkinventory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import midwest.mytruck.R;
import midwest.mytruck.SearchInMwkInventoryListener;
import midwest.mytruck.SearchInMyInventoryListener;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.mwk_inventory.MwkInventoryResponse;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.AddListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.ui.mwkinventory.productdetail.ImageViewFragment;
import midwest.mytruck.ui.mwkinventory.removeproduct.MwkProductRemoveActivity;
import midwest.mytruck.ui.mwkinventory.sellproduct.SellMwkProductActivity;
import midwest.mytruck.ui.myinventory.MyInventoryFragment;
import midwest.mytruck.ui.stock.StockActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.ScanInterface;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MwkInventoryFragment extends Fragment implements ScanInterface, SearchInMwkInventoryListener,
        View {
    private final static String TAG = MwkInventoryFragment.class.getSimpleName();
    public static AddListener addListener;
    /**
     * Set to the instance from its latest onCreateView, so scan results reach the most recently
     * created view of this fragment; it is null until the first onCreateView.
     */
    public static ScanInterface listener;
    public static SearchInMyInventoryListener searchInMyInventoryListener;
    /**
     * Also assigned in onCreateView and read through getMwkListener(), which lets the other
     * inventory tab pass back queries it could not satisfy.
     */
    private static SearchInMwkInventoryListener searchInMwkInventoryListener;
    private static String REMOVE = "Remove";
    private static String ADD = "Add";
    private static String SELL = "Sell";
    /**
     * Query used by the first load in onCreateView.
     */
    String skuQuery = "";
    /**
     * Decides what tapping a row opens: 2 opens the remove screen, 3 the sell screen, and any
     * other value the detail screen. Scans and hand-overs set it, and pull-to-refresh resets it to
     * 0.
     */
    int clickAction = 0;
    /**
     * Zero-based page index sent with each request. Every new search resets it to 0, and the
     * scroll listener increments it.
     */
    int page = 0;
    /**
     * canLoad gates the scroll listener: it is true only after a page comes back with MAX_PAGE
     * items, and it is cleared as soon as a next-page request starts.
     */
    boolean canLoad = false, details;
    private LIService liService;
    RecyclerView mwkRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    EditText searchEditText;
    ImageView searchButton;
    TextView noProductsFound;
    private ArrayList<MwkProduct> mProductList;
    private List<MwkProduct> productsItemList;
    MwkInventoryAdapter mwkInventoryAdapter;
    KProgressHUD progressHUD;
    Presenter presenter;
    /**
     * Sent as the page size, and also compared with the number of returned products to tell
     * whether more pages may exist.
     */
    private Integer MAX_PAGE = 10;
    boolean isLoading;
    HomeActivity homeActivity;
    ScanInterface scanInterface;
    android.view.View view;
    LinearLayoutManager layoutManager;


    public static AddListener getAddListener() {
        return addListener;
    }

    public static ScanInterface getListener() {
        return listener;
    }

    public static SearchInMwkInventoryListener getMwkListener() {
        return searchInMwkInventoryListener;
    }

    /**
     * Copies a "scanResults" argument into skuQuery when the fragment has arguments, so the first
     * load searches for it.
     */
    public static MwkInventoryFragment newInstance() {
        MwkInventoryFragment fragment = new MwkInventoryFragment();
        Bundle args = fragment.getArguments();
        if (args != null) {
            fragment.skuQuery = args.getString("scanResults");
        }
        fragment.setArguments(args);
        Log.d("newInstancemwk", "now");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be inflated before initView, because initView looks up all child views
        // from this root.
        view = inflater.inflate(R.layout.fragment_mwk_inventory, container, false);
        listener = this;
        searchInMwkInventoryListener = this;
        presenter = new PresenterImpl(this);
        progressHUD = Util.getProgressBar(getActivity(), "Loading Mwk Inventory");
        liService = ApiUtils.getLIService();
        initView();
        // A manual search restarts at page 0 with an empty list, so the results replace the old
        // rows. clickAction is left as it was, so row taps keep the mode of the last scan.
        searchButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                page = 0;
                mProductList.clear();
                getProductsV2(searchEditText.getText().toString(), false, 0);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchEditText.setText("");
                page = 0;
                clickAction = 0;
                mProductList.clear();
                getProductsV2("", false, 0);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key runs the same path as the search button; any other
                // action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchButton.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });

        getProductsV2(skuQuery, false, 0);
        return view;
    }

    /**
     * mProductList is handed to the adapter, whose constructor stores it as productsItemList. Both
     * names therefore refer to one list, so clearing or filling mProductList changes what the
     * adapter shows.
     */
    private void initView() {
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_srl);
        mwkRecyclerView = view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(getContext());
        mwkRecyclerView.setLayoutManager(layoutManager);
        searchEditText = view.findViewById(R.id.mwk_query_et);
        searchButton = view.findViewById(R.id.mwk_searchimgbtn);
        noProductsFound = view.findViewById(R.id.noProductsMwk);
        mProductList = new ArrayList<>();
        mwkInventoryAdapter = new MwkInventoryAdapter(mProductList);
        mwkRecyclerView.setAdapter(mwkInventoryAdapter);
    }

    /**
     * Builds a request from Util.getEntity() fixed to page 0 and passes it, along with the list
     * view, to the presenter.
     */
    private void getProductsMVP() {
        Entity entity = Util.getEntity();
        entity.setPage(0);
        presenter.getMwkProducts(entity, mwkRecyclerView);
    }

    /**
     * Shows the empty-state label with the given text in place of its layout default.
     */
    private void noProductFound(String query) {
        noProductsFound.setVisibility(android.view.View.VISIBLE);
        noProductsFound.setText(query);
    }

    /**
     * Reports an empty result in a cancelable dialog whose Close button only dismisses it.
     */
    private void noProductFound() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity(),
                R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        builderSingle.setTitle("Locksmith Inventory");
        builderSingle.setMessage("No Products Found");
        builderSingle.setCancelable(true);
        builderSingle.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builderSingle.show();
    }

    /**
     * Fetches one page for query at the current page index. fromScan controls whether a successful
     * page replaces the list and whether an empty result hands over to tab 1. action is passed to
     * the pagination listener and to the hand-over. Without a stored user, it logs out and sends
     * no request.
     */
    public void getProductsV2(String query, boolean fromScan, int action) {
        User user = PrefManager.getUser();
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
        // Keeps the search box in step with the query being loaded, so scans and hand-overs show
        // their code. It only writes when the text differs.
        if (!searchEditText.getText().toString().equals(query)) {
            searchEditText.setText(query);
        }

        progressHUD.show();
        Log.d(TAG, "getProductsV2: query=" + query + ", page=" + page);
        liService.getMwkInventoryProducts(new Gson().toJson(entity)).enqueue(new Callback<MwkInventoryResponse>() {
            @Override
            public void onResponse(Call<MwkInventoryResponse> call, Response<MwkInventoryResponse> response) {
                Log.d(TAG, "onResponse: " + new Gson().toJson(response.body()));
                // The progress HUD and the refresh spinner are stopped before the early returns
                // below, so a detached fragment or an HTTP error does not leave them running.
                if (progressHUD.isShowing())
                    progressHUD.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                if (getActivity() == null)
                    return;
                if (!response.isSuccessful())
                    return;

                MwkInventoryResponse mwkInventoryResponse = response.body();
                areProductsFound(mwkInventoryResponse.getSuccess());
                // Example with MAX_PAGE 10: 10 products keep canLoad true and enable paging, while
                // 7 products mark the last page and set it false.
                if (mwkInventoryResponse.getSuccess()) {
                    if (fromScan)
                        mProductList.clear();
                    mProductList.addAll(mwkInventoryResponse.getProducts());
                    canLoad = true;
                    if (mwkInventoryResponse.getProducts().size() < MAX_PAGE) {
                        canLoad = false;
                    }
                    mwkRecyclerView.getAdapter().notifyDataSetChanged();
                    managePagination(query, action);
                } else {
                    // On a failed result, a scan switches to tab 1 and passes the query and action
                    // to MyInventoryFragment. Plain searches and paging just stop loading.
                    canLoad = false;
                    if (fromScan) {
                        ((HomeActivity) getActivity()).setCurrentItem(1);
                        MyInventoryFragment.getSearchListener().onEmptyMwkProducts(query, action);
                    }
                }
            }

            @Override
            public void onFailure(Call<MwkInventoryResponse> call, Throwable t) {
                if (progressHUD.isShowing())
                    progressHUD.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "onFailure: call " + t.toString());
            }
        });
    }

    /**
     * On failure, the list is hidden only when nothing is loaded. For example, if page 2 fails
     * after 20 rows were shown, those rows stay visible and the empty label stays hidden.
     */
    private void areProductsFound(boolean success) {
        if (success) {
            noProductsFound.setVisibility(android.view.View.GONE);
            mwkRecyclerView.setVisibility(android.view.View.VISIBLE);
        } else {
            if (mProductList.isEmpty()) {
                noProductsFound.setVisibility(android.view.View.VISIBLE);
                mwkRecyclerView.setVisibility(android.view.View.GONE);
            }
        }
    }

    /**
     * Runs after each successful page that may have a successor. The listener captures query and
     * action, so the next pages continue the same search with the same action.
     */
    private void managePagination(String query, int action) {
        if (canLoad) {
            // Drop listeners from earlier searches so paging follows the current one
            mwkRecyclerView.clearOnScrollListeners();
            mwkRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls (dy > 0) can trigger a load.
                    if (dy > 0) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mwkRecyclerView.getLayoutManager();
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                        // This fires when the last item becomes visible. For example, with 5
                        // visible rows starting at position 5 and 10 items in total, 5 + 5 >= 10
                        // requests page 1.
                        if (canLoad && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // canLoad is cleared before the request, so further scroll events
                            // cannot start duplicate loads until the response sets it again.
                            canLoad = false;
                            page++;
                            mwkRecyclerView.stopScroll();
                            // Later pages of a scan append like any other page; only the scan's
                            // first request replaces the list or hands over to tab 1.
                            getProductsV2(query, false, action);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that items added by other fragments of the same host do not
        // stay next to this fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.mwk_inventory_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Opens the stock screen with the product's id, read from productsItemList at the same
     * position, and the product serialized as JSON. The remove and sell helpers below follow the
     * same pattern with their own activities.
     */
    private void goToProductDetail(MwkProduct mwkProduct, int position) {
        String model = new Gson().toJson(mwkProduct);
        Intent intent = new Intent(getActivity(), StockActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position).getId());
        intent.putExtra("productModel", model);
        getActivity().startActivity(intent);
    }

    private void goToProductRemove(MwkProduct mwkProduct, int position) {
        String model = new Gson().toJson(mwkProduct);
        Intent intent = new Intent(getActivity(), MwkProductRemoveActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position).getId());
        intent.putExtra("productModel", model);
        getActivity().startActivity(intent);
    }

    private void goToProductSell(MwkProduct mwkProduct, int position) {
        String model = new Gson().toJson(mwkProduct);
        Intent intent = new Intent(getActivity(), SellMwkProductActivity.class);
        intent.putExtra("MWK_INVENTORY_PRODUCT", productsItemList.get(position).getId());
        intent.putExtra("productModel", model);
        getActivity().startActivity(intent);
    }

    /**
     * Scan entry point. The list is cleared and page reset so the scanned code replaces the
     * current results. act becomes the row-tap mode, and fromScan true lets an empty result hand
     * over to tab 1.
     */
    @Override
    public void onScanCompleted(String results, int act) {
        clickAction = act;
        page = 0;
        mProductList.clear();
        getProductsV2(results, true, act);
    }

    private void showImg(String imgUrl) {
        ImageViewFragment dialog = ImageViewFragment.newInstance(imgUrl);
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ImageDialog");
    }

    /**
     * Called when the other inventory tab found nothing for results. A null query is ignored.
     * fromScan is false, so an empty result here does not switch tabs or hand the query back
     * again.
     */
    @Override
    public void onEmptyMyInvProducts(String results, int action) {
        clickAction = action;
        if (results != null) {
            page = 0;
            mProductList.clear();
            getProductsV2(results, false, action);
        }
    }

    @Override
    public void onProductsFound(List<MwkProduct> list) {

    }

    @Override
    public void onProductsNotFound() {
        // Both presenter callbacks only show a toast with the callback's name.
        Toast.makeText(getContext(), "onProductsNotFound", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorOccured() {
        Toast.makeText(getContext(), "onErrorOccured", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddAction(String code) {

    }

    @Override
    public void onRemoveAction(String code) {

    }

    @Override
    public void onSellAction(String code) {

    }

    /**
     * Binds the fragment's shared product list to product_item rows.
     */
    class MwkInventoryAdapter extends RecyclerView.Adapter<MwkInventoryAdapter.MwkInventoryViewHolder> {
        /**
         * The host activity is cast to AddListener when the adapter is created, so a host that
         * does not implement it fails with a ClassCastException at that point.
         */
        AddListener addListener = (AddListener) getActivity();

        MwkInventoryAdapter(List<MwkProduct> items) {
            productsItemList = items;
        }

        @Override
        public MwkInventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            android.view.View view = inflater.inflate(R.layout.product_item, parent, false);
            return new MwkInventoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MwkInventoryViewHolder holder, int position) {
            // The price is parsed as a double and shown with two decimals, for example "12.5"
            // becomes "12.50$". A price that is not numeric makes Double.parseDouble throw during
            // binding.
            DecimalFormat amountFormat = new DecimalFormat("0.00");
            holder.mItem = productsItemList.get(position);
            final MwkProduct product = productsItemList.get(position);
            // The name falls back from the title to "make model" when both are non-blank, else
            // "Not found" is shown.
            if (!(product.getTitle() == null || TextUtils.isEmpty(product.getTitle().trim()))) {
                holder.mNameTextView.setText(product.getTitle());
            } else if (product.getMake() != null && product.getModel() != null) {
                if (!TextUtils.isEmpty(product.getMake().trim()) && !TextUtils.isEmpty(product.getModel().trim())) {
                    holder.mNameTextView.setText(product.getMake() + " " + product.getModel());
                } else {
                    holder.mNameTextView.setText("Not found");
                }
            } else {
                holder.mNameTextView.setText("Not found");
            }

            holder.mSkuTextView.setText("SKU: " + product.getCode());
            holder.mFccTextView.setText("FCC: " + product.getFcc());
            holder.mPartTextView.setText("OE: " + product.getOe());
            holder.mQuantityTextView.setText("Quantity: " + product.getQuantity());
            holder.mPriceTextView.setText(amountFormat.format(Double.parseDouble(product.getPrice())) + "$");
            // Shows the first image URL through Glide, or the no_image drawable when the list is
            // null or empty.
            if (product.getImages() != null && !product.getImages().isEmpty()) {
                Glide.with(getActivity())
                        .load(product.getImages().get(0))
                        .into(holder.mImageView);
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.no_image)
                        .into(holder.mImageView);
            }
            holder.mainView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Each tap reads clickAction at the moment it happens, so a scan that changes
                    // the mode also changes rows that are already displayed.
                    switch (clickAction) {
                        case 2:
                            goToProductRemove(productsItemList.get(position), position);
                            break;
                        case 3:
                            goToProductSell(productsItemList.get(position), position);
                            break;
                        default:
                            goToProductDetail(productsItemList.get(position), position);
                            break;
                    }
                }
            });
            holder.imgLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // A product without images has no picture to open.
                    if (product.getImages() != null && !product.getImages().isEmpty())
                        showImg(mProductList.get(position).getImages().get(0));
                }
            });
            holder.actions.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                    PopupMenu popup = new PopupMenu(ctw, holder.actions);
                    // Add is always offered. For example, a quantity of "0" shows only Add, while
                    // "3" also shows Remove and Sell. A quantity that is not an integer makes
                    // Integer.parseInt throw when the menu opens.
                    popup.getMenu().add(0, R.id.action_add_product, 0, ADD);
                    // Remove and sell are only offered while the product is in stock
                    if (Integer.parseInt(product.getQuantity()) > 0) {
                        popup.getMenu().add(0, R.id.action_remove_product, 1, REMOVE);
                        popup.getMenu().add(0, R.id.action_sell_product, 2, SELL);
                    }
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The row's product is serialized on each click. Add passes the
                            // product code to the host's AddListener. Remove and sell start their
                            // activities with only the JSON model and no separate id extra.
                            String model = new Gson().toJson(productsItemList.get(position));
                            switch (item.getItemId()) {
                                case R.id.action_add_product:
                                    addListener.onAddClicked(product.getCode());
                                    break;
                                case R.id.action_remove_product:
                                    Intent intent = new Intent(getActivity(), MwkProductRemoveActivity.class);
                                    intent.putExtra("productModel", model);
                                    startActivity(intent);
                                    break;
                                case R.id.action_sell_product:
                                    Intent intentSell = new Intent(getActivity(), SellMwkProductActivity.class);
                                    intentSell.putExtra("productModel", model);
                                    startActivity(intentSell);
                                    break;
                            }
                            return true;
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return productsItemList.size();
        }

        private void showActionsMenu() {
        }

        /**
         * Both the item id and the view type equal the position. Because RecyclerView pools
         * holders by view type, each position gets its own holder instead of reusing another row's
         * holder.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the row's child views, looked up once per holder. mItem holds the product last
         * bound to the row.
         */
        class MwkInventoryViewHolder extends RecyclerView.ViewHolder {

            public final android.view.View mView;
            private TextView mNameTextView;
            private TextView mSkuTextView;
            private TextView mFccTextView;
            private TextView mPartTextView;
            private TextView mQuantityTextView;
            private TextView mPriceTextView;
            private ImageView mImageView, actions;
            private RelativeLayout imgLayout;
            public MwkProduct mItem;
            private LinearLayout mainView;

            MwkInventoryViewHolder(android.view.View view) {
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
