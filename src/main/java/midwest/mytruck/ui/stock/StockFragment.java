/*
 * Shows the truck's stock inventory as a paged list fetched from the remote service. It has three
 * entry points: a text or scanned code search, a chained make, model and year filter, and a
 * default unfiltered load run when the view is created or pulled to refresh. Each path resets the
 * page counter and the shared product list, then calls getProductsV2. Its callback appends the
 * results, decides through canLoad whether more pages may exist, and installs a scroll listener
 * that asks for the next page once the last row is visible. The make, model and year dialogs share
 * one string list and adapter, which getMakes and getCarData refill asynchronously.
 */
package midwest.mytruck.ui.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

import midwest.mytruck.R;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.Filter;
import midwest.mytruck.model.ProductFieldRespose;
import midwest.mytruck.model.User;
import midwest.mytruck.model.stock_inventory.StockInventoryResponse;
import midwest.mytruck.model.stock_inventory.StockProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.AddListener;
import midwest.mytruck.ui.mwkinventory.productdetail.ImageViewFragment;
import midwest.mytruck.ui.myinventory.addproduct.AddNewProductActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.ScanInterface;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockFragment extends Fragment implements ScanInterface {

    private static final String TAG = StockFragment.class.getSimpleName();
    /**
     * Read in onCreateView to decide whether a load starts when the view is built, and set back to
     * true by onAddAction; being static, one value is shared by every instance of the fragment.
     */
    public static boolean mustLoadProducts = true;

    /**
     * Dialog type codes passed to showDialog; the item click handler switches on them to decide
     * which selection a tapped row sets.
     */
    private static final int SELECT_MAKE = 1;
    private static final int SELECT_MODEL = 2;
    private static final int SELECT_YEAR = 3;

    /**
     * Names sent as the field of a field-values request, choosing which column's distinct values
     * the service returns.
     */
    private static final String MAKE = "make";
    private static final String MODEL = "model";
    private static final String YEAR = "year";

    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Assigned by the StockAdapter constructor to the list it receives, so it and mProductList
     * name one list.
     */
    private List<StockProduct> productsItemList;
    /**
     * Collects every page loaded for the current search; each new search clears it before its
     * first request.
     */
    private ArrayList<StockProduct> mProductList;
    private LIService liService;

    private EditText searchEditText;
    private ImageView searchImageView;
    /**
     * Wraps filterSelectionData, so refilling that list and notifying the adapter updates
     * whichever filter dialog is open.
     */
    private ArrayAdapter<String> carsSelectionAdapter;
    private ArrayList<String> filterSelectionData;

    /**
     * Page size sent with each request; a reply with fewer products than this ends paging, e.g. 7
     * products against 10 sets canLoad to false.
     */
    int MAX_PAGE = 10;
    String skuQuery = "";
    /**
     * Gates the scroll listener so only one page request is in flight; cleared before a request
     * and set again by a full page.
     */
    boolean canLoad = true;
    /**
     * Zero-based page index sent to the service; the scroll listener increments it and every new
     * search sets it back to 0.
     */
    int page = 0;
    Activity homeActivity;

    private Button selectMakeButton;
    private Button selectModelButton;
    private Button selectYearButton;
    /**
     * A null selection means nothing is chosen yet; picking a make clears model and year, and
     * picking a model clears year.
     */
    private String selectedMake = null;
    private String selectedModel = null;
    private String selectedYear = null;
    /**
     * Kept in a field so both the list item handler and the cancel button can dismiss the dialog
     * that showDialog created last.
     */
    private Dialog dialog;

    /**
     * Search modes for getProductsV2: SEARCH_BY_QUERY and SEARCH_SCAN both send the code as the
     * query, SEARCH_BY_MAKE sends the three selections, and SEARCH_DEFAULT sends neither.
     */
    private static final int SEARCH_BY_MAKE = 1000;
    private static final int SEARCH_BY_QUERY = 1001;
    private static final int SEARCH_DEFAULT = 1002;
    private static final int SEARCH_SCAN = 1003;
    String dialogtitle;
    TextView noProductsTv;
    KProgressHUD progressHUD;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public static ScanInterface listener;
    public static AddListener addListener;

    public static AddListener getAddListener() {
        return addListener;
    }

    public static ScanInterface getListener() {
        return listener;
    }

    public StockFragment() {
        // Required empty public constructor
    }

    /**
     * Code to search for when the view is first created; onCreate restores it from the arguments
     * after the system recreates the fragment.
     */
    String searchSkuFromOutside;

    /**
     * The sku is kept in a field and in the arguments bundle as "scanResults", from which a
     * fragment the system recreates through the empty constructor reads it back.
     */
    public static StockFragment newInstance(String searchSkuFromOutside) {
        StockFragment fragment = new StockFragment();
        fragment.searchSkuFromOutside = searchSkuFromOutside;
        Bundle args = new Bundle();
        args.putString("scanResults", searchSkuFromOutside);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers again once the host activity exists, so getListener hands other screens this
        // instance for delivering codes through onAddAction.
        listener = this;
    }

    SwipeRefreshLayout refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call onCreateOptionsMenu on this fragment.
        setHasOptionsMenu(true);
        Bundle b = getArguments();

        if (b != null) {
            // Null when the bundle has no "scanResults" entry, which makes onCreateView run a
            // default load instead of a search.
            skuQuery = b.getString("scanResults");
            searchSkuFromOutside = skuQuery;
            setArguments(b);

        }
        Log.d("newInstanceStc:", skuQuery);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stock, container, false);

        listener = this;
        // A new progress indicator is made for each view; getProductsV2 shows it and both
        // callbacks dismiss it.
        progressHUD = Util.getProgressBar(getContext(), "Loading Stock");
        liService = ApiUtils.getLIService();
        // A fresh list each time the view is built; the adapter set below reads this same list.
        mProductList = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.list);
        searchEditText = rootView.findViewById(R.id.stock_input_ed);
        searchImageView = rootView.findViewById(R.id.stock_search_iv);
        noProductsTv = rootView.findViewById(R.id.noProductsStock);
        refresh = rootView.findViewById(R.id.refresh_stock);
        refresh.setColorSchemeResources(R.color.colorPrimary);

        selectMakeButton = rootView.findViewById(R.id.stock_make_btn);
        selectModelButton = rootView.findViewById(R.id.stock_model_btn);
        selectYearButton = rootView.findViewById(R.id.stock_year_btn);
        mSwipeRefreshLayout = rootView.findViewById(R.id.refresh_stock);

        filterSelectionData = new ArrayList<>();
        // The adapter is built over filterSelectionData itself, so clearing either one empties
        // both.
        carsSelectionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                android.R.id.text1, filterSelectionData);

        selectMakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMake(v);
            }
        });

        selectModelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectModel(v);
            }
        });

        selectYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectYear(v);
            }
        });

        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new query search at page zero and resets the filter button labels;
                // selectedMake, selectedModel and selectedYear keep their values.
                page = 0;
                mProductList.clear();
                // Notifying before the request removes the old rows at once instead of leaving
                // them until the reply arrives.
                recyclerView.getAdapter().notifyDataSetChanged();
                selectMakeButton.setText("Make");
                selectModelButton.setText("Model");
                selectYearButton.setText("Year");
                getProductsV2(SEARCH_BY_QUERY, searchEditText.getText().toString());
            }
        });

        // Must stay a LinearLayoutManager, because the scroll listener in managePagination casts
        // to it.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new StockAdapter(mProductList));
        // Pull to refresh drops the search text and the filter labels and reloads the unfiltered
        // list from page zero.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mProductList.clear();
                searchEditText.setText("");
                selectMakeButton.setText("Make");
                selectModelButton.setText("Model");
                selectYearButton.setText("Year");
                recyclerView.getAdapter().notifyDataSetChanged();
                getProductsV2(SEARCH_DEFAULT, null);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key reuses the search button's click handler, so both paths reset the
                // list and page the same way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchImageView.performClick();
                    return true;
                }
                return false;
            }
        });

        // When mustLoadProducts is false, the view is built without a request and the list stays
        // empty until the user searches or refreshes.
        if (mustLoadProducts) {
            // A code handed in through newInstance is searched as if typed into the search box.
            if (searchSkuFromOutside != null)
                onAddAction(searchSkuFromOutside);
            else
                getProductsV2(SEARCH_DEFAULT, null);
        }

        return rootView;
    }


    /**
     * Builds the request from the stored user's login and password, the current page, MAX_PAGE and
     * the mode-specific criteria, then sends it as JSON. A missing user logs out and sends
     * nothing. The callback appends results to mProductList, so callers must clear the list and
     * reset page before the first page of a new search.
     */
    private void getProductsV2(final int searchBy, String sku) {
        User user = PrefManager.getUser();
        if (user == null) {
            Util.doLogout(getContext());
            return;
        }
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setPage(page);

        entity.setMaxPage(MAX_PAGE);

        // SEARCH_DEFAULT matches no case, so the request carries only credentials and paging.
        switch (searchBy) {

            case SEARCH_BY_QUERY:
            case SEARCH_SCAN:
                entity.setQuery(sku);
                break;
            case SEARCH_BY_MAKE:
                Filter filter = new Filter();
                filter.setMake(selectedMake);
                filter.setModel(selectedModel);
                filter.setYear(selectedYear);
                entity.setFieldset(filter);
                break;
        }
        // The indicator is shown only while the fragment is visible, but both callbacks dismiss it
        // either way.
        if (isVisible()) {
            progressHUD.show();
        }
        Log.d(TAG, "getProductsV2: searchBy = " + searchBy + ", page = " + page);
        liService.getStockProducts(new Gson().toJson(entity)).enqueue(new Callback<StockInventoryResponse>() {
            @Override
            public void onResponse(Call<StockInventoryResponse> call, Response<StockInventoryResponse> response) {
                progressHUD.dismiss();
                // Ends the pull-to-refresh spinner on every reply, including replies that did not
                // start from a pull.
                refresh.setRefreshing(false);
                // An unsuccessful HTTP status changes neither the list nor canLoad.
                if (response.isSuccessful()) {
                    StockInventoryResponse stockResponse = response.body();
                    Log.d(TAG, "onResponseStock: " + new Gson().toJson(stockResponse));
                    // Passes the service's success flag on; a failed later page still keeps the
                    // rows already shown.
                    areProductsFound(stockResponse.getSuccess());
                    if (stockResponse.getSuccess()) {
                        mProductList.addAll(stockResponse.getProducts());
                        canLoad = true;
                        // A full page, e.g. 10 products with MAX_PAGE 10, keeps paging open, while
                        // 7 products mark the last page.
                        if (stockResponse.getProducts().size() < MAX_PAGE) {
                            canLoad = false;
                        }

                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Re-installs the scroll listener with this search's mode and code, so the
                        // next page repeats the same search.
                        managePagination(searchBy, sku);
                    } else {
                        // A reply that reports no success stops further page requests for this
                        // search.
                        canLoad = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<StockInventoryResponse> call, Throwable t) {
                progressHUD.dismiss();
                refresh.setRefreshing(false);
                Log.d(TAG, "onFailure: " + t.toString());

            }
        });
    }

    /**
     * Installs a scroll listener only while canLoad is true, binding the mode and code that later
     * page requests reuse.
     */
    private void managePagination(final int searchBy, final String sku) {
        if (canLoad) {
            // Drop listeners from earlier searches so paging follows the current one
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls can reach the end of the list, so other scroll events
                    // are ignored.
                    if (dy > 0) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        if (canLoad) {
                            // True when the last row is on screen, e.g. 4 visible rows starting at
                            // position 6 in a list of 10 gives 10 >= 10.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                // Cleared before the request so later scroll events do not send
                                // the same page again; a full page in the reply sets it back to
                                // true.
                                canLoad = false;
                                // Incremented before the call because getProductsV2 reads page
                                // into the request.
                                page++;
                                recyclerView.stopScroll();
                                getProductsV2(searchBy, sku);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Builds a dialog the user must answer with a button; Add Product opens AddNewProductActivity
     * to create an item.
     */
    private void productNotFoundDialog() {
        AlertDialog.Builder productNotFoundDialog = new AlertDialog.Builder(getActivity(),
                R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        productNotFoundDialog.setCancelable(false);
        productNotFoundDialog.setMessage("Product not found");
        productNotFoundDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        productNotFoundDialog.setPositiveButton("Add Product", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), AddNewProductActivity.class);
                startActivity(intent);
            }
        });
        productNotFoundDialog.show();
    }


    /**
     * The make request is only started here; the dialog opens at once and its list fills when the
     * reply updates the shared adapter.
     */
    private void selectMake(View v) {
        getMakes();
        showDialog(SELECT_MAKE);
    }

    /**
     * The model values are requested before the make check, but the dialog only opens once a make
     * has been chosen.
     */
    private void selectModel(View v) {
        getCarData(MODEL);
        if (selectedMake != null)
            showDialog(SELECT_MODEL);
        else
            Toast.makeText(getContext(), "Please Select Make", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog opens only when a model has been chosen, which in turn requires a make.
     */
    private void selectYear(View v) {
        getCarData(YEAR);

        if (selectedModel != null)
            showDialog(SELECT_YEAR);
        else
            Toast.makeText(getContext(), "Please Select Make", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the distinct values of the named field, narrowed by the current make, model and
     * year, and replaces the shared list with them. The list is cleared first, so the dialog never
     * shows the previous type's values while the request is in flight.
     */
    private void getCarData(String type) {
        filterSelectionData.clear();
        carsSelectionAdapter.clear();
        User user = PrefManager.getUser();
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }

        Filter f = new Filter();
        f.setMake(selectedMake);
        f.setModel(selectedModel);
        f.setYear(selectedYear);

        Entity entityRequest = new Entity();
        entityRequest.setLogin(user.getUsername());
        entityRequest.setPassword(user.getPassword());
        entityRequest.setField(type);

        Log.e(TAG, "getCarData: filters = " + new Gson().toJson(f) + ", type = " + type);

        entityRequest.setFilters(f);
        Log.e(TAG, "getCarData: field = " + type);
        liService.getProductFieldValues(new Gson().toJson(entityRequest)).enqueue(new Callback<ProductFieldRespose>() {
            @Override
            public void onResponse(Call<ProductFieldRespose> call, Response<ProductFieldRespose> response) {
                if (response.isSuccessful()) {
                    ProductFieldRespose productFieldRespose = response.body();
                    // A reply without success leaves the list empty as cleared above, so the
                    // dialog shows no rows.
                    if (productFieldRespose.getSuccess()) {
                        filterSelectionData.clear();
                        filterSelectionData.addAll(productFieldRespose.getValues());
                        carsSelectionAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<ProductFieldRespose> call, Throwable t) {
                // Returns without a toast when the fragment is no longer attached to an activity.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error while loading values", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Like getCarData, but always asks for the make field without sending the current selections,
     * so every make is listed.
     */
    private void getMakes() {
        filterSelectionData.clear();
        carsSelectionAdapter.clear();
        User user = PrefManager.getUser();
        if (user == null) {
            Util.doLogout(getActivity());
            return;
        }
        Filter f = new Filter();
        f.setMake("");
        f.setModel("");
        f.setYear("");

        Entity entityRequest = new Entity();
        entityRequest.setLogin(user.getUsername());
        entityRequest.setPassword(user.getPassword());
        entityRequest.setField(MAKE);

        Log.e(TAG, "getCarData: field = " + MAKE);
        liService.getProductFieldValues(new Gson().toJson(entityRequest)).enqueue(new Callback<ProductFieldRespose>() {
            @Override
            public void onResponse(Call<ProductFieldRespose> call, Response<ProductFieldRespose> response) {
                if (response.isSuccessful()) {
                    ProductFieldRespose productFieldRespose = response.body();
                    Log.d(TAG, "onResponse: " + new Gson().toJson(productFieldRespose));
                    if (productFieldRespose.getSuccess()) {
                        filterSelectionData.clear();
                        filterSelectionData.addAll(productFieldRespose.getValues());
                        carsSelectionAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<ProductFieldRespose> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error while loading values", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Creates a new dialog on each call, listing carsSelectionAdapter's values under a title for
     * the given type. A tap stores the chosen value in the matching selection field and updates
     * the buttons. Choosing a year also runs the filtered search.
     */
    private void showDialog(final int type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.filter_custom_dialog, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);
        dialog = alertDialog.create();

        ListView listView = dialogView.findViewById(R.id.programming_custom_dialog_lv);
        TextView titleTv = dialogView.findViewById(R.id.programming_custom_dialog_title_tv);
        Button cancel = dialogView.findViewById(R.id.programming_custom_dialog_cancel);
        listView.setDividerHeight(1);
        listView.setAdapter(carsSelectionAdapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case SELECT_MAKE: {
                        // Picking a make clears model and year to null, so selectModel and
                        // selectYear require choosing them again.
                        selectedMake = filterSelectionData.get(position);
                        selectMakeButton.setText(selectedMake);
                        selectModelButton.setText("MODEL");
                        selectYearButton.setText("YEAR");
                        selectedModel = null;
                        selectedYear = null;
                    }
                    break;
                    case SELECT_MODEL: {

                        selectedModel = filterSelectionData.get(position);
                        selectModelButton.setText(selectedModel);
                        selectYearButton.setText("YEAR");
                        selectedYear = null;
                    }
                    break;
                    case SELECT_YEAR: {
                        // Choosing a year completes the filter: the query text and list are
                        // cleared and a SEARCH_BY_MAKE search starts from page zero.
                        selectedYear = filterSelectionData.get(position);
                        selectYearButton.setText(selectedYear);
                        if (!TextUtils.isEmpty(selectedMake) || !TextUtils.isEmpty(selectedModel) || !TextUtils.isEmpty(selectedYear)) {
                            page = 0;
                            searchEditText.setText("");
                            mProductList.clear();
                            recyclerView.getAdapter().notifyDataSetChanged();
                            getProductsV2(SEARCH_BY_MAKE, null);
                        }
                    }
                    break;
                }

                // Runs after every case, so any tap closes the dialog.
                dialog.dismiss();
            }
        });

        switch (type) {
            case SELECT_MAKE:
                dialogtitle = "Make";
                break;

            case SELECT_MODEL:
                dialogtitle = "Model";
                break;

            case SELECT_YEAR:
                dialogtitle = "Year";
                break;
        }

        titleTv.setText(dialogtitle);

        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * A successful reply shows the list; a failed one shows the empty message only when no rows
     * are loaded yet.
     */
    private void areProductsFound(boolean areProductsFound) {
        if (areProductsFound) {
            noProductsTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (mProductList.isEmpty()) {
                noProductsTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu mainMenu, MenuInflater inflater) {
        // Clears the menu first so only the stock inventory entries are shown.
        mainMenu.clear();
        inflater.inflate(R.menu.stock_inventory_menu, mainMenu);
        super.onCreateOptionsMenu(mainMenu, inflater);
    }


    /**
     * Passes the product to ProductDetailActivity as JSON in the "STOCK_PRODUCT" extra.
     */
    private void showProductDetail(StockProduct product) {
        String productJson = new Gson().toJson(product);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("STOCK_PRODUCT", productJson);
        getActivity().startActivity(intent);
    }


    /**
     * Binds rows from the list passed to its constructor, which the fragment gives as
     * mProductList, so adding to that list and notifying the adapter shows new pages.
     */
    class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {

        StockAdapter(List<StockProduct> list) {
            productsItemList = list;
        }


        @Override
        public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

            View view = layoutInflater.inflate(R.layout.stock_product_item, parent, false);

            return new StockViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final StockViewHolder holder, final int position) {

            // Fills the row's text, price and first image from the product at this position.
            holder.mItem = productsItemList.get(position);
            StockProduct p = productsItemList.get(position);
            holder.mNameTextView.setText(p.getTitle());
            holder.mSkuTextView.setText("SKU: " + p.getCode());
            holder.mFccTextView.setText("FCC: " + p.getFcc());
            holder.mPartTextView.setText("OE: " + p.getOe());
            holder.mQuantityTextView.setText("Quantity: " + p.getQuantity());
            // The price string is parsed as a double, so "12" is shown as "12.0$" and "12.5" as
            // "12.5$".
            holder.mPriceTextView.setText(Double.parseDouble(p.getPrice()) + "$");
            // Only the product's first image is loaded into the row.
            Glide.with(getActivity()).load(p.getImages().get(0)).into(holder.mImageView);
            // Both click handlers capture the position given at bind time and look the product up
            // again when tapped.
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProductDetail(productsItemList.get(position));
                }
            });
            holder.imgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImg(productsItemList.get(position).getImages().get(0));
                }
            });
        }

        /**
         * The context is cast to FragmentActivity so its fragment manager can show the image
         * dialog.
         */
        private void showImg(String imgUrl) {
            ImageViewFragment.newInstance(imgUrl)
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ImageDialog");
        }

        @Override
        public int getItemCount() {
            return productsItemList.size();
        }


        class StockViewHolder extends RecyclerView.ViewHolder {

            public final View mView;
            private TextView mNameTextView;
            private TextView mSkuTextView;
            private TextView mFccTextView;
            private TextView mPartTextView;
            private TextView mQuantityTextView;
            private TextView mPriceTextView;
            private ImageView mImageView;
            public StockProduct mItem;
            private LinearLayout mainView;
            private RelativeLayout imgLayout;


            /**
             * Looks up each child view once, so binding a row does no repeated findViewById calls.
             */
            StockViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
                mainView = itemView.findViewById(R.id.mainLayout);
                imgLayout = itemView.findViewById(R.id.imgLayout);
                mNameTextView = itemView.findViewById(R.id.inventory_title_tv);
                mSkuTextView = itemView.findViewById(R.id.i_detail_sku);
                mFccTextView = itemView.findViewById(R.id.i_detail_fcc);
                mPartTextView = itemView.findViewById(R.id.i_detail_parti);
                mQuantityTextView = itemView.findViewById(R.id.i_r_quantity_tv);
                mPriceTextView = itemView.findViewById(R.id.i_r_price);
                mImageView = itemView.findViewById(R.id.inventory_img);
            }
        }
    }

    @Override
    public void onScanCompleted(final String scannedSku, int requestCode) {
    }

    /**
     * Runs the code through the search box and button, so it gets the same reset and page zero
     * search as a typed query.
     */
    @Override
    public void onAddAction(String sku) {
        searchEditText.setText(sku);
        searchImageView.performClick();
        mustLoadProducts = true;

    }

    @Override
    public void onRemoveAction(String sku) {

    }

    @Override
    public void onSellAction(String sku) {

    }
}
