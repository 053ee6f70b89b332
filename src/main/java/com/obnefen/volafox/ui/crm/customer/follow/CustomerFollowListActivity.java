/*
 * Lists the follow-up feed for one customer a page at a time, with a range filter in the toolbar.
 * onCreate reads the customer and business ids from the intent, builds the toolbar and list, sends
 * the first request and subscribes to a refresh event. Each request is built by loadData from the
 * shared fields page, pageSize and selectedBusinessId, and its reply lands in onDataLoaded or
 * onLoadError. Pull-to-refresh, popup picks and the empty page change those fields and then call
 * loadData, or ask the list for a forced refresh. Small listener classes in this package call back
 * into the package-private methods here.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerFollowListBean;
import com.obnefen.volafox.bean.CustomerFollowListJsonBean;
import com.obnefen.volafox.bean.DataRangeBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class CustomerFollowListActivity extends JYActivity {
    /**
     * Wraps the item adapter built in initRecyclerView and is null until then, which onDataLoaded
     * checks for.
     */
    protected LRecyclerViewAdapter adapter;

    /**
     * Holds the items of every page loaded so far. The item adapter reads this same list, so
     * changes appear after notifyDataSetChanged. It is cleared only when a page 1 reply arrives.
     */
    protected List<CustomerFollowListBean> followList = new ArrayList<>();
    /**
     * Total reported by the latest reply; loadNextPage compares the list size against it to decide
     * whether another page exists.
     */
    protected int recordCount = 0;
    /**
     * Pages count from 1. pageSize is sent with every request and also passed to refreshComplete.
     */
    protected int pageSize = 10, page = 1;

    /**
     * Range id of the popup entry last picked, sent as businessId on every request; it stays 0
     * until a pick is made.
     */
    protected int selectedBusinessId = 0;
    /**
     * Filled from the first reply that carries a non-empty range list, and never replaced by later
     * replies.
     */
    protected List<DataRangeBean> dataRangeList = new ArrayList<>();
    /**
     * onCreate overwrites both defaults with intent extras, which are null when an extra is
     * missing.
     */
    private String customerId = "";
    private String customerName = "";
    /**
     * Read from the intent and only passed on to the add screen; requests use selectedBusinessId
     * instead.
     */
    private int businessId;

    /**
     * These views are filled by CustomerFollowListActivity_ViewBinding from the ids below, and set
     * back to null by its unbind.
     */
    @BindView(R.id.toolbar_arrow)
    ImageView mToolbarArrow;
    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;
    @BindView(R.id.toolbar_iv_add)
    ImageButton mToolbarIvAdd;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mEmptyView;
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews uses views from this layout, so it must run after this call.
        setContentView(R.layout.activity_customer_follow);

        // Defaults to 0 when the extra is absent.
        businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        initViews();

        // The first request uses page 1 and selectedBusinessId 0.
        loadData();

        // Events under this key force a reload through onDetailsRefresh. The subscription goes to
        // helper, which is inherited from the base activity.
        Action1 refreshAction = ListEventAction.create(this);
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", refreshAction);
    }

    private void initViews() {
        initToolbar();
        initRecyclerView();
        // Tapping the empty or error page reloads page 1 through onBackClick.
        mEmptyView.setOnClickListener(ListClickListener.create(this));
    }

    private void initToolbar() {
        // Starts as a fixed label; after a popup pick it holds the range name, and showRangePopup
        // passes the current text to the popup.
        mToolbarTvTitle.setText("全部");
        // Clears the toolbar's built-in title so that only mToolbarTvTitle carries text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_back_arrow);
        // The navigation tap closes the screen without reloading.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter gets followList itself, not a copy, so onDataLoaded can change the list and
        // then notify.
        CommonAdapter commonAdapter = new CommonAdapter<CustomerFollowListBean>(this, R.layout.item_customer_follow, followList) {

            // Binds a row by its business type. Type 0 hides the footer and comment count and
            // empties the content area. The follow-up type shows the comment count, label, image
            // and file counts and a content text. Any other type hides the footer and adds one
            // line for each dataInfo string.
            protected void bindItem(final ViewHolder holder, final CustomerFollowListBean item, final int position) {
                // A null holder or item skips binding and leaves the row as it was.
                if (holder == null || item == null) {
                    return;
                }
                final ImageView itemHeader = (ImageView) holder.getView(R.id.iv_icon);
                final TextView itemTitle = (TextView) holder.getView(R.id.tv_name);
                final TextView itemStar = (TextView) holder.getView(R.id.tv_comment);
                final TextView itemDate = (TextView) holder.getView(R.id.tv_date);
                final TextView itemStatus = (TextView) holder.getView(R.id.tv_status);
                final LinearLayout layout = (LinearLayout) holder.getView(R.id.content_layout);
                final LinearLayout bottomLayout = (LinearLayout) holder.getView(R.id.bottom_llayout);
                final TextView itemLabel = (TextView) holder.getView(R.id.tv_label);
                final TextView itemPic = (TextView) holder.getView(R.id.tv_pictures);
                final TextView itemFile = (TextView) holder.getView(R.id.tv_files);

                ImageLoader.loadAvatar(CustomerFollowListActivity.this, itemHeader, item.getAvatar(), item.getUserName(), 1);
                itemTitle.setText(item.getUserName());
                itemDate.setText(item.getAddTime());

                itemStatus.setText(item.getBusinessName());
                if (item.getBusinessType() == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    itemStar.setVisibility(View.GONE);
                    // Rows are reused, so every branch empties the content area before it adds new
                    // views; otherwise lines from an earlier item would remain.
                    layout.removeAllViews();
                } else {
                    if (item.getBusinessType() == JYBusinessType.CRM_CUSTOMER_FOLLOW.getBusinessType()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        itemStar.setVisibility(View.VISIBLE);
                        // A count of 4 shows the fixed label followed by (4).
                        itemStar.setText("评论(" + item.getCommentCount() + ")");

                        String label = item.getLabelName();
                        // A null or empty label hides the label view.
                        if (TextUtils.isEmpty(label)) {
                            itemLabel.setVisibility(View.GONE);
                        } else {
                            itemLabel.setVisibility(View.VISIBLE);
                            itemLabel.setText(label);
                        }

                        // Concatenating with an empty string turns each count into text before
                        // setText.
                        itemPic.setText("" + item.getImageCount());
                        itemFile.setText("" + item.getFileCount());

                        TextView content = new TextView(CustomerFollowListActivity.this);
                        // Long content is cut after three lines and ends with an ellipsis.
                        content.setMaxLines(3);
                        content.setEllipsize(TextUtils.TruncateAt.END);
                        content.setTextSize(15);
                        content.setTextColor(Color.BLACK);
                        content.setText(item.getContent());
                        layout.removeAllViews();
                        layout.addView(content);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        itemStar.setVisibility(View.GONE);

                        layout.removeAllViews();

                        List<String> infoList = item.getDataInfo();
                        // A null dataInfo list leaves the content area empty.
                        if (infoList != null) {
                            for (String data : infoList) {
                                TextView info = new TextView(CustomerFollowListActivity.this);
                                info.setTextSize(15);
                                info.setTextColor(Color.BLACK);
                                info.setText(data);
                                layout.addView(info);
                            }
                        }
                    }
                }
            }

            @Override
            protected void convert(ViewHolder holder, CustomerFollowListBean item, int position) {
                // The adapter's per-row hook; it only delegates to bindItem.
                bindItem(holder, item, position);
            }
        };
        // The list gets this wrapper, not the CommonAdapter directly.
        adapter = new LRecyclerViewAdapter(commonAdapter);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A pull-down runs refreshData through ListRefreshListener, which goes back to page 1.
        mRecyclerView.setOnRefreshListener(ListRefreshListener.create(this));
        mRecyclerView.setOnLoadMoreListener(FollowListLoadMoreListener.create(this));
        adapter.setOnItemClickListener(FollowListItemClickListener.create(this));
    }

    /**
     * All four values are sent as strings, and customerId may be null if its extra was missing. A
     * reply goes to onDataLoaded; an error goes to onLoadError after the base callback's own error
     * handling.
     */
    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("page", "" + page);
        param.put("pageSize", "" + pageSize);
        param.put("businessId", "" + selectedBusinessId);

        RequestLauncher.post(ServiceFactory.getService().listCustomerFeeds(param), new ApiCallBack<CustomerFollowListJsonBean>() {
            @Override
            public void onSuccess(CustomerFollowListJsonBean data) {
                onDataLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadError();
            }
        });
    }

    /**
     * Builds a new popup on every open from dataRangeList and the current title text, and shows it
     * at the title view.
     */
    private void showRangePopup() {
        JYMenuPopWindow window = new JYMenuPopWindow(self(), dataRangeList, mToolbarTvTitle.getText().toString());
        window.setOnItemClick(FollowListMenuItemClickListener.create(this, window));
        window.setOnDismissListener(FollowListDismissListener.create(this));
        window.showPopupWindow(mToolbarTvTitle);
    }

    /**
     * Restores the closed arrow icon; onClick sets the open icon before it shows the popup.
     */
    final void resetArrow() {
        mToolbarArrow.setImageResource(R.drawable.customer_popup_close);
    }

    /**
     * Steps back one page and reloads it; when page is already 1, the request is sent with page 0.
     */
    final void loadPreviousPage() {
        page--;
        loadData();
    }

    /**
     * Requests another page only while the list holds fewer items than recordCount. For example,
     * with recordCount 25 and pageSize 10, the list holds 20 after pages 1 and 2, so page becomes
     * 3; after page 3 it holds 25, and setNoMore(true) stops further loading. page is raised
     * before the reply and is not lowered if the request fails.
     */
    final void loadNextPage() {
        if (followList.size() < recordCount) {
            page++;
            loadData();
        } else {
            mRecyclerView.setNoMore(true);
        }
    }

    /**
     * Going back to page 1 makes onDataLoaded clear the list before it adds the reply.
     */
    final void refreshData() {
        page = 1;
        loadData();
    }

    /**
     * Range choices come from the first reply that has any; after that, replies leave them and the
     * arrow untouched.
     */
    public void onDataLoaded(CustomerFollowListJsonBean resultList) {
        if (dataRangeList.isEmpty()) {
            List<DataRangeBean> controlRangeList = resultList.getDataRange();

            if (controlRangeList != null && !controlRangeList.isEmpty()) {
                dataRangeList.addAll(controlRangeList);
                mToolbarArrow.setVisibility(View.VISIBLE);
            }
        }

        // recordCount is replaced on every reply, later pages included.
        recordCount = resultList.getRecords();
        mRecyclerView.refreshComplete(pageSize);

        // Page 1 replaces the list and later pages are appended. This relies on page still holding
        // the number that was requested, so page must not change while a request is in flight.
        if (page == 1) {
            followList.clear();
        }
        // A null list in the reply would make addAll throw a NullPointerException.
        followList.addAll(resultList.getList());

        mRecyclerView.setEmptyView(mEmptyView);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the rows already listed, shows the error state on the empty page and sets a network
     * error listener on the list. adapter is used without a null check; it is set by then because
     * initViews runs before loadData in onCreate.
     */
    public void onLoadError() {
        mRecyclerView.refreshComplete(pageSize);
        adapter.notifyDataSetChanged();

        mRecyclerView.setEmptyView(mEmptyView);
        mEmptyView.showError();
        mRecyclerView.setOnNetWorkErrorListener(FollowListNetErrorListener.create(this));
    }

    /**
     * Reloads page 1 with the current range; ListClickListener calls it when the empty or error
     * page is tapped.
     */
    void onBackClick(View view) {
        page = 1;
        loadData();
    }

    /**
     * Stores the picked range id before the refresh, so the request that follows carries the new
     * filter. It also updates the title and arrow and hides the list before calling
     * forceToRefresh.
     */
    final void onPopupItemSelected(JYMenuPopWindow window, AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        // The cast holds because the popup was built from dataRangeList, which contains only
        // DataRangeBean items.
        DataRangeBean bean = (DataRangeBean) parent.getItemAtPosition(position);
        mToolbarTvTitle.setText(bean.getRangeName());
        mToolbarArrow.setImageResource(R.drawable.customer_popup_close);
        selectedBusinessId = bean.getRangeId();

        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.forceToRefresh();
    }

    /**
     * Runs when the refresh event registered in onCreate arrives; the event object is ignored.
     */
    void onDetailsRefresh(Object object) {
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.forceToRefresh();
    }

    /**
     * position is used directly as a followList index; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    final void onItemClick(View view, int position) {
        CustomerFollowListBean bean = followList.get(position);
        if (bean != null) {
            BusinessNavigator.startDetailsActivityWithDate(self(), bean.getBusinessType(), bean.getBusinessId(), bean.getDataId(), bean.getCurrDate());
        }
    }

    /**
     * A title tap opens the range popup only when ranges were received, and otherwise hides the
     * arrow. The add button opens the add screen with the same customer, business id and label
     * list extras this screen received.
     */
    @OnClick({R.id.toolbar_tv_title, R.id.toolbar_iv_add})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.toolbar_tv_title:
                if (dataRangeList.isEmpty()) {
                    mToolbarArrow.setVisibility(View.GONE);
                } else {
                    mToolbarArrow.setImageResource(R.drawable.customer_popup_open);
                    showRangePopup();
                }
                break;
            case R.id.toolbar_iv_add:
                Intent addIntent = new Intent(self(), AddCustomerFollowActivity.class);
                // The label list is passed through untouched and is null when this screen received
                // none.
                addIntent.putExtra("labelList", getIntent().getSerializableExtra("labelList"));
                addIntent.putExtra("BUSINESS_ID", businessId);
                addIntent.putExtra("KEY_ADD_CUSTOMER_ID", customerId);
                addIntent.putExtra("KEY_ADD_CUSTOMER_NAME", customerName);
                self().startActivity(addIntent);
                break;
            default:
                break;
        }
    }
}
