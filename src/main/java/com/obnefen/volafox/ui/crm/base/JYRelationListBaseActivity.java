/*
 * Base screen showing a paged, searchable list of CRM records for picking one. onCreate reads
 * intent extras and sets the title. It wires the search cancel button, the toolbar search icon and
 * a one-second debounced text watcher, and lets the subclass set itemLayoutId in initView. It then
 * builds an adapter over dataList and starts a refresh. loadList sends the page, search text and
 * filters through createListCall and replaces or extends dataList. Listener objects made from this
 * activity connect the recycler's refresh, load-more, item-click and error events to it. A tapped
 * row goes either to the subclass's onItemSelected or, when NEED_RESULT is set, back to the caller
 * through selectRelation.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.text.RxTextView;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Desc 点击crm模块选择列表基类Activity
 */
public abstract class JYRelationListBaseActivity extends JYActivity {
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.empty_view)
    CommonLoadingDataPage mEmptyView;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.et_search)
    protected EditText etSearch;


    LRecyclerViewAdapter recyclerAdapter;
    CommonAdapter<JSONObject> listAdapter; // 列表适配器
    protected int businessId; // crm的业务id
    protected String customerId; // crm客户的id
    /**
     * Defaults to true. It picks the title form and sends isInvalid as "0" when true and "1" when
     * false.
     */
    protected boolean isSelected;
    /**
     * When true, a tapped row is returned as the activity result instead of going to
     * onItemSelected.
     */
    protected boolean needResult;
    /**
     * Read from the response's total key and compared with currentPage, so that value is treated
     * as a page count, not a row count.
     */
    int totalPages; // 总页数
    /**
     * Reset to 1 by clearing loads; only loadNextPage moves it forward.
     */
    int currentPage = 1; // 当前页
    /**
     * Must be set in initView, because the adapter reads it when it is built right after initView.
     */
    protected int itemLayoutId; // item布局文件
    /**
     * The adapter holds this same list, so loads change it in place and it is never reassigned
     * after onCreate.
     */
    ArrayList<JSONObject> dataList; // crm列表数据源

    protected LinearLayout searchLayout;
    protected LinearLayout toolbarLayout;
    TextView searchCancel;
    private VoiceInputController searchWatcher;
    private Subscription searchSubscription;

    /**
     * 获取推荐  普通 列表  api
     *
     * @param params 请求参数
     */
    protected abstract Observable<String> createListCall(Map<String, String> params);

    /**
     * item 数据绑定
     */
    protected abstract void bindItem(ViewHolder holder, JSONObject item, int position);


    /**
     * 绘制view
     */
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_option_list); // 设置crm列表的布局
        customerId = getIntent().getStringExtra("customerId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        isSelected = getIntent().getBooleanExtra("isSelected", true);
        needResult = getIntent().getBooleanExtra("NEED_RESULT", false);
        searchCancel = (TextView) findTypedView(R.id.search_cancel);
        etSearch = (EditText) findTypedView(R.id.et_search);
        searchLayout = (LinearLayout) findTypedView(R.id.search_layout);
        toolbarLayout = (LinearLayout) findTypedView(R.id.toolbar_layout);

        if (customerId == null) {
            customerId = "";
        }

        // 设置标题文字
        if (isSelected) {
            // Uses the registry's business name when it is not empty, otherwise the RELATION_NAME
            // extra. For example, a business named X gives "选择X", and an empty name with no extra
            // gives just "选择".
            if (!StringUtils.isEmpty(BusinessRegistry.getEntryById(businessId).getBusinessName())) {

                setupToolbarTitle("选择" + BusinessRegistry.getEntryById(businessId).getBusinessName());
            } else {
                String title = getIntent().getStringExtra("RELATION_NAME");
                setupToolbarTitle("选择" + (title == null ? "" : title));
            }
        } else {
            // Outside selection mode the title uses the "客户" prefix with the registry name
            // instead.
            setupToolbarTitle("客户" + BusinessRegistry.getEntryById(businessId).getBusinessName());
        }
        searchCancel.setOnClickListener(RelationListAddClickListener.create(this));
        // 添加搜索按钮
        addRightMenu(null, R.drawable.icon_search, RelationListFilterClickListener.create(this));

        searchWatcher = new VoiceInputController(etSearch, self(), false);
        searchWatcher.attachToActivity(RelationListKeyboardListener.create(this));
        // Rapid typing is debounced by one second and delivered on the main thread, so typing
        // three letters quickly starts one search. The subscription is ended in onDestroy.
        searchSubscription = RxTextView.observeText(etSearch).debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(RelationListSearchListener.create(this));

        initView(); // 初始化文字和列表item的layout

        dataList = new ArrayList<>(); // 列表的数据源
        mEmptyView.setOnClickListener(RelationListSortClickListener.create(this));

        // 初始化数据适配器
        listAdapter = new CommonAdapter<JSONObject>(this, itemLayoutId, dataList) {
            @Override
            protected void convert(ViewHolder holder, final JSONObject item, final int position) {
                JYRelationListBaseActivity.this.bindItem(holder, item, position);
            }

        };

        recyclerAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerAdapter.setOnItemClickListener(RelationListItemClickListener.create(this));
        this.recycle.setAdapter(recyclerAdapter);
        this.recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setOnRefreshListener(RelationListRefreshListener.create(this));
        recycle.setOnLoadMoreListener(RelationListLoadMoreListener.create(this));

        // The first load is started through the recycler's refresh rather than by calling loadList
        // directly.
        recycle.refresh();
    }


    /**
     * Any change of search text restarts from page 1 with the current text.
     */
    void onSearchTextChanged(CharSequence text) {
        loadList(true);
    }

    // 点击空白页重新加载
    void onEmptyViewClick(View v) {
        loadList(true);
    }

    /**
     * Forwards keyboard visibility as the argument of the onListReady hook.
     */
    void onKeyboardChanged(boolean shown) {
        onListReady(shown);
    }

    /**
     * Opens search mode: clears the text, swaps the toolbar for the search layout and shows the
     * keyboard.
     */
    void onNavBackClick(View v) {
        etSearch.setText("");
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(etSearch, this);
    }

    /**
     * Leaves search mode: clears the text, brings back the toolbar and hides the keyboard.
     */
    void hideSearchBar(View v) {
        etSearch.setText("");
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(etSearch, this);
    }

    /**
     * 加载列表数据
     *
     * @param isClear 是否清空当前列表数据
     */
    protected void loadList(final boolean isClear) {

        // A clearing load starts again at page 1; otherwise currentPage was already moved forward
        // by loadNextPage.
        if (isClear) currentPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage); // 加载第几页（默认是1）
        // The page size is fixed at 20, the same count passed to refreshComplete below.
        params.put("pageSize", "20"); // 每页数据条数
        params.put("businessId", String.valueOf(businessId));
        params.put("dataName", etSearch.getText().toString());
        params.put("isInvalid", !isSelected ? "1" : "0");
        // -1 marks the extra as absent, and funBusinessId is sent only when it is present.
        if (getIntent().getIntExtra("FUN_BUSINESS_ID", -1) != -1) {
            params.put("funBusinessId", "" + getIntent().getIntExtra("FUN_BUSINESS_ID", -1));
        }
        // Sent as "1" when the NEED_RELATION_CUSTOMER_FIRST extra is missing.
        params.put("isCustomer", String.valueOf(getIntent().getIntExtra("NEED_RELATION_CUSTOMER_FIRST", 1)));
        RequestLauncher.postConvertBackground(createListCall(params), new ListLoadCallback() {
            @Override
            public void onSuccess(String response) {
                AppLogger.logInfo(response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    // The list is cleared only after the reply parses, so a failed refresh keeps
                    // the old rows.
                    if (isClear) dataList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataList.add(jsonArray.optJSONObject(i));
                    }
                    // Used by loadNextPage to decide whether more pages exist.
                    totalPages = jsonObject.optInt("total");
                    recycle.setEmptyView(mEmptyView);
                    recycle.refreshComplete(20);
                    recyclerAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    recycle.refreshComplete(20);
                    recycle.setEmptyView(mEmptyView);
                    mEmptyView.showError();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network errors take the same recovery path as parse errors, and a network-error
                // listener is also attached to the recycler.
                super.onError(e);
                recycle.refreshComplete(20);
                recyclerAdapter.notifyDataSetChanged();
                recycle.setEmptyView(mEmptyView);
                mEmptyView.showError();
                recycle.setOnNetWorkErrorListener(RelationListErrorListener.create(this));
            }

            @Override
            void retry() {
                // Asks again for the current page without clearing, so the rows it returns are
                // appended.
                loadList(false);
            }
        });
    }

    /**
     * 列表请求的回调，加载失败后由空白页重试
     */
    abstract class ListLoadCallback extends ApiCallBack<String> {
        /**
         * Retry hook that each list callback must supply.
         */
        abstract void retry();
    }

    /**
     * No-op by default. It receives the keyboard-visibility flag forwarded by onKeyboardChanged.
     */
    protected void onListReady(boolean isClear) {

    }


    
    /**
     * The position indexes dataList directly. With NEED_RESULT set, the row's id and name are
     * returned, and a missing key becomes an empty string.
     */
    final void onItemClick(View itemView, int position) {
        JSONObject data = dataList.get(position);
        if (!needResult) {
            onItemSelected(data);
        } else {
            selectRelation(businessId, data.optString("id"), data.optString("name"));
        }
    }

    protected abstract void onItemSelected(JSONObject data);


    /**
     * Example: with totalPages 3, currentPage 2 moves to 3 and appends that page, while
     * currentPage 3 only marks the list as having no more pages.
     */
    final void loadNextPage() {

        if (currentPage < totalPages) {
            currentPage++;
            loadList(false);
        } else {
            recycle.setNoMore(true);
        }
    }

    /**
     * Clears back to page 1; the notify here runs before the asynchronous reply arrives.
     */
    final void reloadList() {
        loadList(true);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // After the superclass teardown, the voice controller is released and the debounced search
        // is unsubscribed, so no search fires after destroy.
        super.onDestroy();
        if (searchWatcher != null) {
            searchWatcher.release();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * The result always carries businessId, dataId and dataName; businessName is added only when
     * the registry has an entry for the id. The screen then closes with RESULT_OK.
     */
    protected void selectRelation(int businessId, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("businessId", businessId);
        BusinessEntry entry = (BusinessEntry) BusinessRegistry.getEntriesById().get(businessId);
        if (entry != null) {
            intent.putExtra("businessName", entry.getBusinessName());
        }
        intent.putExtra("dataId", id);
        intent.putExtra("dataName", name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
