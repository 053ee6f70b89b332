/*
 * Lets the user pick products from a paged, searchable server list, with a right-hand drawer
 * holding ProFilterTypeFragment to filter by type. Each product's state is 0 for unchecked, 1 for
 * checked, or 2 for disabled because the caller already chose it. Picks are stored in
 * checkedProducts. loadProducts builds each request from productTypeId, the search text, pageIndex
 * and businessId. Refreshing restarts at page 1 and clears the lists, and loading more moves
 * pageIndex forward until totalPages. The confirm button returns the checked items to the caller
 * or opens ProductEditListActivity. The drawer reports its choice through an ACTION_CLOSE_DRAWER
 * broadcast.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.text.RxTextView;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProductCheckListActivity extends JYActivity {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.empty_error)
    CommonLoadingDataPage mEmptyView;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.product_right_filter)
    FrameLayout filterLayout;
    @BindView(R.id.product_drawer_layout)
    DrawerLayout productDrawerLayout;


    CommonAdapter<ProductListsResult.ProductBean> checkListAdapter;
    LRecyclerViewAdapter wrapperAdapter;
    List<ProductListsResult.ProductBean> productList;
    /**
     * Set only when the screen is opened through startForSelect. It decides which rows are
     * disabled and how btn_sure hands back its result.
     */
    private List<ProductListsResult.ProductBean> selectedProducts = null;
    /**
     * Holds the beans returned by the edit dialog, matched to rows by productId. Unchecking sets
     * an entry's state to 0 without removing it, which is why btn_sure filters by state 1.
     */
    ArrayList<ProductListsResult.ProductBean> checkedProducts = new ArrayList<ProductListsResult.ProductBean>();
    /**
     * 0 means no type filter; the drawer broadcast sets it.
     */
    private int productTypeId = 0;
    /**
     * Page numbers start at 1; loadNextPage compares the page against totalPages, which is taken
     * from rsp.getTotal().
     */
    int pageIndex = 1;

    int totalPages;

    private View searchBar;
    private View toolbarLayout;

    private ProFilterTypeFragment filterFragment;

    private Subscription searchSubscription;

    private int businessId = -1;

    /**
     * Opened this way, selectedProducts stays null, so confirming goes on to
     * ProductEditListActivity with this DIGIT value.
     */
    public static void start(Context context, int digit, int businessId) {
        Intent intent = new Intent(context, ProductCheckListActivity.class);
        intent.putExtra("DIGIT", digit);
        intent.putExtra("BUSINESS_ID", businessId);
        context.startActivity(intent);
    }




    /**
     * Used as the empty view's click handler: it reloads from page 1.
     */
    void onBackClick(View v) {
        reloadFirstPage();
    }

    public static void startForSelect(JYActivity context, ArrayList<ProductListsResult.ProductBean> selectedProducts, int businessId) {
        Intent intent = new Intent(context, ProductCheckListActivity.class);
        intent.putExtra("SELECT_LISTS", selectedProducts);
        intent.putExtra("BUSINESS_ID", businessId);
        // No DIGIT extra is passed, so reads of DIGIT fall back to 2; the result arrives under
        // request code 1 with the SELECT_LISTS extra.
        context.startActivityForResult(intent, 1);
    }


    /**
     * Runs after the debounced text change, so the new keyword applies from page 1.
     */
    void onSearchTextChanged(CharSequence charSequence) {
        reloadFirstPage();

    }

    @OnClick({R.id.search_cancel, R.id.empty_error, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                // Clearing the text also fires the debounced search, which reloads with an empty
                // keyword.
                etSearch.setText("");
                searchBar.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(etSearch, this);
                break;
            case R.id.empty_error:
                // Loads the current pageIndex again, and the true flag makes the response replace
                // the rows.
                loadProducts(true);
                recycle.getAdapter().notifyDataSetChanged();
                recycle.getAdapter().notifyItemChanged(1);
                break;
            case R.id.btn_sure:
                final ArrayList<ProductListsResult.ProductBean> _result = new ArrayList<>();
                // Only entries still checked are sent; unchecked ones remain in checkedProducts
                // with state 0.
                for (ProductListsResult.ProductBean product : checkedProducts) {
                    if (product.getState() == 1) {
                        _result.add(product);
                    }
                }
                if (selectedProducts != null) {
                    Intent intent = new Intent();
                    intent.putExtra("SELECT_LISTS", _result);
                    setResult(RESULT_OK, intent);
                } else {
                    ProductEditListActivity.start(this, _result, null, null, getIntent().getIntExtra("DIGIT", 2), businessId);
                }
                // Both branches close this screen.
                finish();
                break;
        }

    }

    /**
     * Handler for the right search menu: it swaps the toolbar for the search bar and opens the
     * keyboard.
     */
    void onNavBackClick(View v) {
        searchBar.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(etSearch, this);
    }

    private void loadProducts(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a string; pageSize 10 matches refreshComplete(10).
        map.put("productType", "" + productTypeId);
        map.put("keyword", etSearch.getText().toString());
        map.put("page", "" + pageIndex);
        map.put("pageSize", "10");
        map.put("businessId", "" + businessId);

        RequestLauncher.postBackground(ServiceFactory.getService().listOrderProducts(map), new ApiCallBack<ProductListsResult>() {
            @Override
            public void onSuccess( final ProductListsResult rsp) {
                AppLogger.logInfo(rsp.toString());
                // A refresh drops both the rows and the earlier picks, so a new search, filter
                // change or pull-to-refresh clears the selection.
                if (isRefresh) {
                    productList.clear();
                    checkedProducts.clear();
                }
                totalPages = rsp.getTotal();
                productList.addAll(rsp.getList());
                recycle.setEmptyView(mEmptyView);
                recycle.refreshComplete(10);
                wrapperAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recycle.refreshComplete(10);
                wrapperAdapter.notifyDataSetChanged();
                recycle.setEmptyView(mEmptyView);
                mEmptyView.showError();
                // The retry keeps pageIndex unchanged, so a failed load-more asks for the same
                // page again.
                recycle.setOnNetWorkErrorListener(() -> revertPage());

            }

        });
    }

    // retry the page that failed to load
    final void revertPage() {
        loadProducts(false);
    }

    void openFilterDrawer(View v) {
        productDrawerLayout.openDrawer(Gravity.END);
    }


    private void initRecycler() {
        recycle.setAdapter(wrapperAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into productList.
                final ProductListsResult.ProductBean itemData = productList.get(position);
                // Disabled rows ignore taps.
                if (itemData.getState() == 2) {
                    return;
                } else if (itemData.getState() == 0) {
                    // The dialog gets a new bean built from the row, or the bean stored earlier
                    // for the same productId, so it opens with the earlier choices.
                    final ProductListsResult.ProductBean okBit = new ProductListsResult.ProductBean(itemData);
                    ProductListsResult.ProductBean result = okBit;
                    for (ProductListsResult.ProductBean _bit : checkedProducts) {
                        if (_bit.getProductId().equals(itemData.getProductId())) {
                            result = _bit;
                            break;
                        }
                    }
                    BottomEditProductFragment dialog = BottomEditProductFragment.newInstance(result, getIntent().getIntExtra("DIGIT", 2));
                    dialog.show(getSupportFragmentManager(), "TAG");
                    dialog.setListener(value -> onProductSelected(position, itemData, value));

                } else {
                    // Unchecking marks both the stored entry and the row as 0 and keeps the entry.
                    for (ProductListsResult.ProductBean _bit : checkedProducts) {
                        if (_bit.getProductId().equals(itemData.getProductId())) {
                            _bit.setState(0);
                            break;
                        }
                    }
                    productList.get(position).setState(0);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }


        });
        // Pull-to-refresh restarts at page 1, and load-more appends the next page.
        recycle.setOnRefreshListener(() -> reloadFirstPage());

        recycle.setOnLoadMoreListener(() -> loadNextPage());
        mEmptyView.setOnClickListener(v -> onBackClick(v));
        recycle.refresh();


    }


    /**
     * Marks the dialog's bean as checked and adds it only when no entry with the same productId
     * exists, so checkedProducts keeps one entry per product.
     */
    final void onProductSelected(int postion, ProductListsResult.ProductBean itemData, ProductListsResult.ProductBean value) {

        boolean isExist = false;
        for (ProductListsResult.ProductBean _bit : checkedProducts) {
            if (_bit.getProductId().equals(value.getProductId())) {
                value.setState(1);
                isExist = true;

                break;
            }
        }
        if (!isExist) {
            value.setState(1);
            checkedProducts.add(value);
        }
        // The row itself is marked checked too, so its icon changes when it is rebound.
        productList.get(postion).setState(1);
        AppLogger.logInfo("---------callBack-----" + itemData.getState() + "--------" + postion);
        wrapperAdapter.notifyDataSetChanged();
    }

    final void loadNextPage() {
        // Example: with totalPages 3 and pageIndex 3 the list shows no more items; with pageIndex
        // 2 it asks for page 3.
        if (pageIndex < totalPages) {
            pageIndex++;
            loadProducts(false);
        } else {
            recycle.setNoMore(true);
        }
    }

    final void reloadFirstPage() {
        pageIndex = 1;
        loadProducts(true);
    }


    private void initFilterFragment() {
        FragmentTransaction transact = getSupportFragmentManager().beginTransaction();
        if (null == filterFragment) {
            // Reuses a fragment the FragmentManager already holds in the container, so no second
            // copy is added.
            filterFragment = (ProFilterTypeFragment) getSupportFragmentManager().findFragmentById(R.id.product_right_filter);
        }
        if (null == filterFragment) {
            filterFragment = new ProFilterTypeFragment();
            transact.add(R.id.product_right_filter, filterFragment);
        }
        // Commits even when nothing was added; commitAllowingStateLoss does not throw if state was
        // already saved.
        transact.commitAllowingStateLoss();

    }


    public static final String ACTION_CLOSE_DRAWER =
            "com.obnefen.volafox.ui.crm.product.ACTION_CLOSE_DRAWER";
    /**
     * Reads productType with a default of 0, so a close without a type clears the filter; the icon
     * shows whether a filter is active, then the list reloads.
     */
    private BroadcastReceiver closeDrawerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_CLOSE_DRAWER)) {
                // Skips the work when the drawer view has not been bound.
                if (productDrawerLayout != null) {
                    productDrawerLayout.closeDrawer(Gravity.END);
                    productTypeId = intent.getIntExtra("productType", 0);
                    if(productTypeId==0){
                        setLeftIcon(R.drawable.icon_filter_un);
                    }else{
                        setLeftIcon(R.drawable.icon_filter);
                    }
                    recycle.refresh();
                }

            }
        }
    };

    private void registerCloseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLOSE_DRAWER);
        // Registered in onCreate and unregistered in onDestroy.
        registerReceiver(closeDrawerReceiver, intentFilter);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (productDrawerLayout.isDrawerOpen(Gravity.END)) {
            productDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_check_drawer);
        // These two views are looked up by id instead of being bound by ButterKnife.
        searchBar = findViewById(R.id.search_layout);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        ButterKnife.bind(this);
        setupToolbarTitleRes(R.string.product_check_list_title);

        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        addLeftMenu(null, R.drawable.icon_filter_un, v -> openFilterDrawer(v));
        addRightMenu(null, R.drawable.icon_search, v -> onNavBackClick(v));
        // Read before the adapter is built, because convert checks every row against it.
        selectedProducts = (List<ProductListsResult.ProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");
        productList = new ArrayList<>();
        checkListAdapter = new CommonAdapter<ProductListsResult.ProductBean>(this, R.layout.item_product_check, productList) {
            @Override
            protected void convert(ViewHolder holder, ProductListsResult.ProductBean itemData, int position) {
                holder.setText(R.id.tv_product_name, itemData.getDataName());
                holder.setText(R.id.tv_product_price, "￥" + itemData.getSellPrice());
                ImageView isChecked = (ImageView) holder.getView(R.id.img_check);
                // products already chosen by the caller are shown as disabled
                if (selectedProducts != null) {
                    for (int j = 0; j < selectedProducts.size(); j++) {
                        if (itemData.getProductId().equals(selectedProducts.get(j).getProductId())) {
                            // State 2 is written into the row's bean, so it persists across
                            // rebinds and the click handler ignores the row.
                            itemData.setState(2);
                        }
                    }
                }
                if (itemData.getState() == 1) {
                    isChecked.setImageResource(R.drawable.icon_check_product);
                    AppLogger.logInfo("-------" + itemData.getDataName());
                } else if (itemData.getState() == 0) {
                    isChecked.setImageResource(R.drawable.icon_uncheck_product);
                } else if (itemData.getState() == 2) {
                    isChecked.setImageResource(R.drawable.icon_disable_product);
                }
                ImageView productIcon = (ImageView) holder.getView(R.id.img_product);
                // Shows a built-in placeholder image when the product has no image URL.
                if (StringUtils.isEmpty((CharSequence) itemData.getImageUrl())) {
                    ImageLoader.load(productIcon, R.drawable.icon_sale_product, null);
                } else {
                    ImageLoader.load(productIcon, itemData.getImageUrl(), null);
                }

            }



        };
        registerCloseReceiver();
        // The wrapper must exist before initRecycler, which attaches it to the list and its click
        // listener.
        wrapperAdapter = new LRecyclerViewAdapter(checkListAdapter);
        initRecycler();
        initFilterFragment();
        // Waits one second after typing stops, then reloads on the main thread; the subscription
        // is kept so onDestroy can cancel it.
        searchSubscription = RxTextView.observeText(etSearch).subscribeOn(AndroidSchedulers.mainThread()).debounce(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> onSearchTextChanged(charSequence));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeDrawerReceiver);
        // Stops debounced searches from reaching the destroyed screen.
        searchSubscription.unsubscribe();
    }

}
