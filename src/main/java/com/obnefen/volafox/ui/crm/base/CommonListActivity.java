/*
 * Base screen for paged business lists. onCreate reads the business id, and setupViews builds the
 * toolbar, an optional right-hand filter drawer and a JYListRefreshManager from the subclass
 * callback, then loads page one. Fetched data comes back through bindListData, which fills the
 * filter options, sets the data ranges once and adds a stats header; a failed load comes back
 * through showLoadFailure. The title also works as a data-range picker: choosing a range stores
 * rangeId and reloads. reloadList is the shared refresh path, used by range selection,
 * onDataRefresh and onBackClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.DataRangeBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.customer.search.CommonSearchActivity;
import com.obnefen.volafox.ui.crm.filter.ListFilterFragment;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListActivity<T> extends JYActivity {
    protected Activity activity;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.no_data_llayout)
    protected CommonLoadingDataPage mLayoutNoData;
    @BindView(R.id.fab)
    protected FloatingActionButton mFab;
    @BindView(R.id.recycler_view)
    protected LRecyclerView mRecyclerView;
    @BindView(R.id.toolbar_iv_filter)
    protected ImageButton filterBtn;
    @BindView(R.id.toolbar_iv_search)
    protected ImageButton searchBtn;
    protected android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Set from the intent; in select mode the FAB is hidden, and finishWithResult returns the
     * chosen row to the caller.
     */
    protected boolean selectMode;
    protected ListFilterFragment filterFragment;
    protected boolean firstLoad = true;
    //加载的业务类型
    public int businessId;
    /**
     * Starts at 1 and is replaced when a range is picked; reloadList compares it with the first
     * range to pick the empty-page text.
     */
    public int rangeId = 1;
    /**
     * Filled at most once, from the first bindListData response that carries ranges; while it is
     * empty, the title has no picker.
     */
    protected List<DataRangeBean> dataRanges = new ArrayList<>();
    protected String businessTypeName = "";

    public abstract void initSubviews();

    public abstract JYListRefreshManager.IJYListRefreshManager<T> createListCallback();

    public abstract void onFabClick();

    /**
     * Created in initListManager during onCreate; reloadList, bindListData and showLoadFailure all
     * assume it is not null.
     */
    JYListRefreshManager<T> listManager;

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first, and leaves the screen only when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.fab, R.id.toolbar_iv_search, R.id.toolbar_iv_filter, R.id.toolbar_tv_title})
    public void onClickToolBar(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.toolbar_iv_search:
                //列表搜索
                intent = new Intent(this, CommonSearchActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                startActivity(intent);
                break;
            case R.id.toolbar_iv_filter:
                //右侧更多筛选图标
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.fab:
                this.onFabClick();
                break;
            case R.id.toolbar_tv_title:
                // With no data ranges, the arrow drawable is removed and the tap does nothing
                // more.
                if (dataRanges.isEmpty()) {//没有数据范围则标题无点击事件
                    mTvTitle.setCompoundDrawables(null, null, null, null);
                    return;
                }
                Drawable kong = getResources().getDrawable(R.drawable.customer_popup_open);
                kong.setBounds(0, 0, kong.getMinimumWidth(), kong.getMinimumHeight());
                // The arrow switches to its open state; with exactly one range, no popup follows,
                // so the arrow stays open.
                mTvTitle.setCompoundDrawables(null, null, kong, null);
                if (dataRanges.size() > 1) {//数据范围大于1
                    showRangePopup();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list_main);
        activity = this;
        this.fragmentManager = getSupportFragmentManager();
        // -1 means the intent carried no business id.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        businessTypeName = getIntent().getStringExtra("BUSINESS_TYPE_NAME");
        // Falls back to the registry's name when the intent gives no name; this lookup runs before
        // the -1 check below.
        if (StringUtils.isEmpty(businessTypeName)) {
            businessTypeName = BusinessRegistry.getEntryById(businessId).getBusinessName();//当前业务名称
        }
        // With no business id, the screen shows a no-permission toast and finishes without setting
        // up any views.
        if (businessId == -1) {
            AppLogger.logInfo("-----------businessId错误");
            ToastUtils.showToastMessage(self(), "无权限");
            finish();
        } else {
            mTvTitle.setText(businessTypeName);
            selectMode = getIntent().getBooleanExtra("BUSINESS_LIST_SELECT_MODE", false);
            if (selectMode) {//选择模式
                mFab.setVisibility(View.GONE);
            }
            setupViews();
            // Registered after setupViews, so listManager, which reloadList needs, already exists.
            this.helper.register(WorkH5Urls.getRefreshAction(businessId), ObjectActionListener.create(this));
        }
    }

    public abstract String getEmptyHint();

    /**
     * 触发第一页数据加载
     */
    private void initListManager() {
        // createListCallback comes from the subclass; the empty-page text starts as the subclass's
        // getEmptyHint.
        listManager = new JYListRefreshManager<>(self(), mRecyclerView, createListCallback());
        listManager.setNoDataLayout(mLayoutNoData, getEmptyHint());
        listManager.loadFirstPageData();
    }

    /**
     * 刷新数据
     */
    void onDataRefresh(Object obj) {
        reloadList();
    }

    /**
     * 重新刷新列表方法
     */
    public void reloadList() {
        // Always starts again from page one, whatever page was shown.
        listManager.loadFirstPageData();

        //关闭侧边栏
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }

        //刷新筛选图标前提是允许有筛选
        if (filterFragment != null) {
            // An active filter gets the nothing-found text. With no filter, a range other than the
            // first of several also gets it: for ranges [A id 1, B id 2] with rangeId 2, the
            // nothing-found text is used. Otherwise the subclass hint is used. Without a filter
            // fragment, the text is left as it was.
            if (filterFragment.hasSelectedFilters()) {//存在筛选
                filterBtn.setImageResource(R.drawable.icon_filter);
                listManager.setNoDataLayoutText(mLayoutNoData, getString(R.string.string_search_filter_nothing));
            } else {//不存在筛选
                filterBtn.setImageResource(R.drawable.icon_filter_un);
                if (dataRanges.size() > 1 && rangeId != dataRanges.get(0).getRangeId()) {
                    listManager.setNoDataLayoutText(mLayoutNoData, getString(R.string.string_search_filter_nothing));
                } else {
                    listManager.setNoDataLayoutText(mLayoutNoData, getEmptyHint());
                }
            }
        }
    }

    /** ---------------------------------------------------数据范围弹出框----------------------------------------------------------------------*/
    /**
     * 过滤区域弹出
     */
    private void showRangePopup() {
        // The title text is passed in, and the popup is handed to the click listener so that the
        // selection handling can dismiss it.
        final JYMenuPopWindow popupWindow = new JYMenuPopWindow(self(), dataRanges, mTvTitle.getText().toString());
        popupWindow.setOnItemClick(MenuItemClickListener.create(this, popupWindow));
        popupWindow.setOnDismissListener(PopupDismissListener.create(this));
        popupWindow.showPopupWindow(mTvTitle);
    }

    /**
     * 标题显示收起图标
     */
    final void setTitleCloseIcon() {
        // Shows the closed-state arrow; bindListData uses it to mark the title as a picker when
        // there is more than one range.
        Drawable kong = getResources().getDrawable(R.drawable.customer_popup_close);
        kong.setBounds(0, 0, kong.getMinimumWidth(), kong.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, kong, null);
    }

    /**
     * 重新加载列表
     */
    void onBackClick(View view) {
        reloadList();
    }

    /**
     * 数据范围条目点击事件
     */
    final void onRangeSelected(JYMenuPopWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();//隐藏popup
        // position indexes the adapter behind the popup list, which holds DataRangeBean items.
        DataRangeBean item = (DataRangeBean) parent.getItemAtPosition(position);
        mTvTitle.setText(item.getRangeName());
        final Drawable kong = getResources().getDrawable(R.drawable.customer_popup_close);
        kong.setBounds(0, 0, kong.getMinimumWidth(), kong.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, kong, null);

        // Stored before the check below and before reloadList, because both compare it with the
        // first range.
        rangeId = item.getRangeId();//存储当前数据范围
        // && binds tighter than ||, so this reads: filters are selected, or there are several
        // ranges and a non-first one is chosen. This also sets the text when filterFragment is
        // null, a case reloadList skips.
        if (filterFragment != null && filterFragment.hasSelectedFilters() ||
                (dataRanges.size() > 1 && rangeId != dataRanges.get(0).getRangeId())) {
            listManager.setNoDataLayoutText(mLayoutNoData, getString(R.string.string_search_filter_nothing));
        } else {
            listManager.setNoDataLayoutText(mLayoutNoData, getEmptyHint());
        }
        mRecyclerView.setVisibility(View.GONE);
        reloadList();
    }
    /**----------------------------------------------------数据范围弹出框----------------------------------------------------------------------*/

    /**
     * 是否添加右侧筛选
     */
    public boolean shouldShowFilter() {
        // Subclasses return false to skip the drawer; filterFragment then stays null, and every
        // filter-related update is skipped.
        return true;
    }

    /**
     * 添加右侧筛选
     */
    protected void addFilterFragment() {
        android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        if (filterFragment == null) {
            // Reuses a fragment already in the container, such as one restored after the activity
            // is recreated, before creating a new one, so the container never gets a second filter
            // fragment.
            filterFragment = (ListFilterFragment) fragmentManager.findFragmentById(R.id.customer_right_filter);
        }
        if (filterFragment == null) {
            filterFragment = new ListFilterFragment();
            fragmentTransaction.add(R.id.customer_right_filter, filterFragment);
        }
        // Committed even when nothing was added, which leaves an empty transaction.
        fragmentTransaction.commit();
    }

    /**
     * 设置toolbar
     */
    private void setupToolbar() {
        // Subclass views are set up first; the bound fields are already available at this point.
        this.initSubviews();
        // The title is cleared because the visible title is mTvTitle, not the toolbar's own title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow finishes directly, skipping onBackPressed's drawer-closing
                // step.
                finish();
            }
        });
    }

    /**
     * 初始状态
     */
    private void setupViews() {
        // The FAB shows only outside select mode and only when the registry has a model type for
        // this business id.
        if (selectMode || BusinessRegistry.getModelTypes().get(businessId) == null) {
            mFab.setVisibility(View.GONE);
        } else {
            mFab.setVisibility(View.VISIBLE);
        }
        this.setupToolbar();
        if (this.shouldShowFilter()) {
            this.addFilterFragment();
        }
        // Runs last, after the toolbar and filter drawer exist, and starts the first page load.
        initListManager();
    }

    /**
     * 选中项后传出数据
     */
    protected void finishWithResult(int businessId, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("businessId", businessId);
        // businessName is added only when the registry knows the id, so the receiver must handle a
        // result without it.
        BusinessEntry entry = BusinessRegistry.getEntriesById().get(businessId);
        if (entry != null) {
            intent.putExtra("businessName", entry.getBusinessName());
        }
        intent.putExtra("dataId", id);
        intent.putExtra("dataName", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加载列表数据
     */
    public void bindListData(CommonListJsonBean data) {
        // Removes the retry click that showLoadFailure put on the empty page.
        mLayoutNoData.setOnClickListener(null);
        //为筛选控件加载数据
        if (filterFragment != null) {
            //考勤
            if (BusinessRegistry.getEntryByType(JYBusinessType.OA_APPROVE) != null && businessId == BusinessRegistry.getEntryByType(JYBusinessType.OA_APPROVE).getBusinessId()) {
                filterFragment.setupFilters(data.getSendUserList(), businessId);
            } else {//CRM加载筛选条件
                filterFragment.setupCrmFilters(data.getCommonQuery(), data.getCustomerLabel(), data.getCustomerGroup(), data.getAfterSalesTypeArray(), data.getAfterSalesStageArray(), data.getCustomerTypeUsed());
                // customerTypeUsed is not part of this check; once hidden here, the filter button
                // is not made visible again anywhere in this class.
                if (data.getCommonQuery() == null && data.getCustomerLabel() == null && data.getCustomerGroup() == null && data.getAfterSalesTypeArray() == null && data.getAfterSalesStageArray() == null) {
                    //没有任何筛选条件，无需显示筛选按钮
                    filterBtn.setVisibility(View.GONE);
                }
            }
        }

        // Only the first response that carries ranges fills the list, so later pages and reloads
        // keep the ranges and the title the user saw.
        if (dataRanges.isEmpty()) {//返回数据范围
            dataRanges.clear();
            List<DataRangeBean> eligibles = data.getDataRange();
            if (null != eligibles && !eligibles.isEmpty()) {
                dataRanges.addAll(eligibles);
                // The first range's name replaces the business name in the title.
                mTvTitle.setText(dataRanges.get(0).getRangeName());
                if (dataRanges.size() > 1) {
                    setTitleCloseIcon();
                }
            }
        }
        // The header text is refreshed on each response that has stats, but the header is added
        // only once.
        if (!StringUtils.isEmpty(data.getStats())) {
            View headerView = buildStatsHeader(data.getStats());
            if (headerView != null) {
                listManager.addHeader(headerView);
            }
        }

        // Hands the total count and this page's rows to the list manager.
        listManager.loadDataSucess(data.getTotal(), data.getList());
    }

    //在列表上方显示的描述信息，已有头部时只更新文字并返回 null
    private View buildStatsHeader(String stats) {
        // Reuses the adapter's existing header, if there is one, instead of inflating a new one.
        View headerView = listManager.getLAdapter().getHeaderView();
        boolean loaded = true;
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.top_header_stats_layout, null);
            loaded = false;
        }
        TextView statsView = (TextView) findView(headerView, R.id.tv_stats);
        SpannableStringBuilder builder = new SpannableStringBuilder(stats);
        // Colours the text from just after the first full-width colon to the end: for "Total：12",
        // only "12" turns orange. With no colon, indexOf returns -1, so the colour starts at 0 and
        // covers the whole string.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), stats.indexOf("：") + 1, stats.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statsView.setText(builder);
        // Returns null for a reused header, so bindListData does not add it a second time.
        return loaded ? null : headerView;
    }

    public void showLoadFailure() {
        listManager.loadDataFailure();
        // Makes the empty page tappable after a failure; the next bindListData removes this
        // listener again.
        mLayoutNoData.setOnClickListener(ViewClickListener.create(this));
    }
}
