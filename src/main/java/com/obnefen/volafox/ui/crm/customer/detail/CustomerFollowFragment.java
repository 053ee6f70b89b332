/*
 * Shows a customer's recent activity feed in a list, with an empty-state page when there is
 * nothing to show. The host passes identifiers through setBusinessInfo and passes feed items and
 * labels through setData, which may arrive before or after initViews. showFeeds does nothing until
 * the adapter exists; after that, it refreshes the list and shows either the list or the empty
 * page. Item clicks go through BusinessNavigator by business type and id, and the "view all" link
 * passes the stored identifiers and labels to the follow list screen.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowListActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情的“动态”页：详情接口带回的最近跟进记录和业务动态，点击打开对应详情；“查看全部”打开该客户的跟进记录列表。
 */
public class CustomerFollowFragment extends JYFragment {

    /**
     * Final and shared with the adapter, so it is refilled in place rather than replaced.
     */
    private final ArrayList<CustomerDetailBean.FeedBean> feeds = new ArrayList<>();
    /**
     * Stored only to be forwarded to the follow list as "labelList"; it stays null until setData
     * runs.
     */
    private ArrayList<CustomerDetailBean.LabelBean> labels;
    private CommonAdapter<CustomerDetailBean.FeedBean> adapter;
    private RecyclerView recyclerView;
    private CommonLoadingDataPage emptyView;
    /**
     * These three are read only when the follow list is opened, so setBusinessInfo must be called
     * before that.
     */
    private int businessId;
    private String customerId;
    private String customerName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_follow;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        recyclerView = findView(root, R.id.recycler_view);
        emptyView = findView(root, R.id.no_data_llayout);
        // Replaces the layout's default text, and this text also becomes the message that
        // showNoData restores.
        emptyView.setNoDataReason("暂无动态");
        adapter = new CommonAdapter<CustomerDetailBean.FeedBean>(getActivity(), R.layout.item_customer_follow, feeds) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailBean.FeedBean item, int position) {
                bindFeed(holder, item);
            }
        };
        adapter.setOnItemClickListener((view, holder, item, position) -> BusinessNavigator.startDetailsActivityWithDate(
                getActivity(), item.getBusinessType(), item.getBusinessId(), item.getDataId(), item.getCurrDate()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        findView(root, R.id.tv_all_follow).setOnClickListener(this::openFollowList);
        // Covers data delivered through setData before the views existed.
        showFeeds();
        ((JYActivity) getActivity()).helper.register("ACTION_REFRESH_SUBMODULE", CustomerFollowCallback.create(this));
    }

    public void setBusinessInfo(int businessId, String customerId, String customerName) {
        this.businessId = businessId;
        this.customerId = customerId;
        this.customerName = customerName;
    }

    /**
     * feed must not be null, since addAll would throw on it; an empty list shows the empty page.
     */
    public void setData(List<CustomerDetailBean.FeedBean> feed, ArrayList<CustomerDetailBean.LabelBean> labels) {
        this.labels = labels;
        feeds.clear();
        feeds.addAll(feed);
        showFeeds();
    }

    /**
     * 详情刷新后重画列表
     */
    void onRefresh(Object event) {
        showFeeds();
    }

    private void showFeeds() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(feeds.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(feeds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 跟进记录显示内容（最多三行）、标签、评论数和图片/附件数，其它业务逐行显示 dataInfo
     */
    private void bindFeed(ViewHolder holder, CustomerDetailBean.FeedBean item) {
        ImageLoader.loadAvatar(getActivity(), (ImageView) holder.getView(R.id.iv_icon), item.getAvatar(), item.getUserName(), 1);
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_date, item.getAddTime());
        holder.setText(R.id.tv_status, item.getBusinessName());
        // Only follow records show the comment, label and attachment area; other business types
        // hide it.
        boolean isFollow = item.getBusinessType() == JYBusinessType.CRM_CUSTOMER_FOLLOW.getBusinessType();
        holder.setVisible(R.id.bottom_llayout, isFollow);
        holder.setVisible(R.id.tv_comment, isFollow);
        holder.setText(R.id.tv_comment, "评论(" + item.getCommentCount() + ")");
        holder.setVisible(R.id.tv_label, isFollow && !TextUtils.isEmpty(item.getLabelName()));
        holder.setText(R.id.tv_label, item.getLabelName());
        holder.setText(R.id.tv_pictures, "" + item.getImageCount());
        holder.setText(R.id.tv_files, "" + item.getFileCount());

        LinearLayout layout = holder.getView(R.id.content_layout);
        // Rows are recycled, so the previous item's text views are removed before new ones are
        // added.
        layout.removeAllViews();
        List<String> lines = new ArrayList<>();
        // A follow record gives one line of content, while other types give one line per dataInfo
        // entry and nothing when dataInfo is null; for example, a dataInfo of three strings adds
        // three TextViews.
        if (isFollow) {
            lines.add(item.getContent());
        } else if (item.getDataInfo() != null) {
            lines.addAll(item.getDataInfo());
        }
        for (String line : lines) {
            TextView text = new TextView(getActivity());
            text.setTextSize(15);
            text.setTextColor(getResources().getColor(R.color.font_color_black));
            if (isFollow) {
                text.setMaxLines(3);
                text.setEllipsize(TextUtils.TruncateAt.END);
            }
            text.setText(line);
            layout.addView(text);
        }
    }

    private void openFollowList(View view) {
        Intent intent = new Intent(getActivity(), CustomerFollowListActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("KEY_ADD_CUSTOMER_ID", customerId);
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", customerName);
        // labels is an ArrayList, so it goes through the Serializable overload of putExtra; it is
        // null if setData never ran.
        intent.putExtra("labelList", labels);
        startActivity(intent);
    }
}
