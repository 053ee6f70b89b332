/*
 * The constructor wires a CommonAdapter over dataList into an LRecyclerViewAdapter on a linear
 * layout and hooks the list's refresh and load-more callbacks. Those callbacks set page and ask
 * the listener to load it. The caller then reports back through loadDataSucess or loadDataFailure,
 * which read the current page to replace or append data and end the list's loading state. dataList
 * is the same list the adapter shows and getDataList returns.
 */
package com.obnefen.volafox.widget.recycle.recyclerview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表管理：给 LRecyclerView 装上单一布局的适配器，下拉刷新从第 1 页重新加载（替换数据），
 * 滑到底部加载下一页（追加数据），每页 PAGE_SIZE 条。服务端返回的 total 是总页数，
 * 当前页不小于它时不再加载更多。第一页没有数据或加载失败时显示空布局。
 */
public class JYListRefreshManager<T> {

    /**
     * Passed both to loadData and to refreshComplete, which compares the number of items a request
     * added against it.
     */
    public static final int PAGE_SIZE = 20;

    private final LRecyclerView mRecyclerView;
    private final IJYListRefreshManager<T> mListener;
    private final List<T> dataList = new ArrayList<>();
    private final LRecyclerViewAdapter mLAdapter;
    /**
     * Starts at 1; changed before each request and rolled back by loadDataFailure when a later
     * page fails.
     */
    private int page = 1;

    private View noDataLayout;
    private String noDataText;
    private final List<View> headerViews = new ArrayList<>();

    public JYListRefreshManager(Activity activity, LRecyclerView recyclerView, IJYListRefreshManager<T> listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
        // The adapter holds dataList itself, so clearing or adding to that list and then notifying
        // is how the rows change.
        CommonAdapter<T> adapter = new CommonAdapter<T>(activity, listener.getItemLayoutId(), dataList) {
            @Override
            protected void convert(ViewHolder holder, T t, int position) {
                mListener.convert(holder, t, position);
            }
        };
        mLAdapter = new LRecyclerViewAdapter(adapter);
        // The position from LRecyclerViewAdapter is already an index into the inner data, so it
        // indexes dataList directly.
        mLAdapter.setOnItemClickListener((view, position) -> mListener.onItemClick(view, position, dataList.get(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mLAdapter);
        // LRecyclerView calls these from forceToRefresh, a pull release at the top, or scrolling
        // to the end.
        recyclerView.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh() {
        page = 1;
        mListener.loadData(page, PAGE_SIZE);
    }

    private void onLoadMore() {
        // page is raised before the request; if it fails, loadDataFailure lowers it again so a
        // retry asks for the same page.
        page++;
        mListener.loadData(page, PAGE_SIZE);
    }

    /**
     * 显示刷新状态并从第 1 页加载
     */
    public void loadFirstPageData() {
        mRecyclerView.forceToRefresh();
    }

    /**
     * 不显示刷新状态，直接加载当前页
     */
    public void loadData() {
        // Uses whatever page currently holds, e.g. 3 after two load-mores, without resetting it or
        // showing the refresh header.
        mListener.loadData(page, PAGE_SIZE);
    }

    /**
     * 加载成功：第 1 页替换原数据，之后的页追加
     *
     * @param total 总页数
     */
    public void loadDataSucess(int total, List<T> list) {
        // The choice rests on the page field when the reply arrives, not on the page that was
        // requested.
        if (page == 1) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        mLAdapter.notifyDataSetChanged();
        // refreshComplete runs before setNoMore, so the server's page count replaces the
        // count-based guess refreshComplete makes.
        mRecyclerView.refreshComplete(PAGE_SIZE);
        // E.g. total 3: pages 1 and 2 leave load-more on and page 3 turns it off; a total of 0
        // turns it off on page 1.
        mRecyclerView.setNoMore(page >= total);
        // Also hides the empty layout again as soon as any data exists.
        showNoData(dataList.isEmpty(), noDataText);
    }

    /**
     * 加载失败：第 1 页且没有数据时显示空布局；之后的页退回当前页，底部点击重试
     */
    public void loadDataFailure() {
        // Ends the spinner first; with no refresh or load active it only redraws the footer.
        mRecyclerView.refreshComplete(PAGE_SIZE);
        if (page > 1) {
            page--;
            // Registering the listener also switches the footer to its error text; a tap calls
            // onLoadMore, which raises page back and requests the same page.
            mRecyclerView.setOnNetWorkErrorListener(this::onLoadMore);
        } else if (dataList.isEmpty() && noDataLayout != null) {
            // The failure text is put on the reason view without changing noDataText, so a later
            // empty success shows the configured text again.
            showNoData(true, noDataLayout.getContext().getString(R.string.recycle_load_failed));
        }
    }

    public void setNoDataLayout(View view, String text) {
        noDataLayout = view;
        setNoDataLayoutText(view, text);
    }

    public void setNoDataLayoutText(View view, String text) {
        // showNoData reuses this stored text after each successful load; the view passed here only
        // has its reason text set and is not kept.
        noDataText = text;
        setReasonText(view, text);
    }

    private void setReasonText(View view, String text) {
        // Layouts without a view of this id keep their own text.
        TextView reason = view.findViewById(R.id.customer_no_data_tv_reason);
        if (reason != null) {
            reason.setText(text);
        }
    }

    private void showNoData(boolean show, String text) {
        if (noDataLayout != null) {
            if (show) {
                setReasonText(noDataLayout, text);
            }
            noDataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // The list is hidden only when an empty layout exists to take its place; without one the
        // list stays visible.
        mRecyclerView.setVisibility(show && noDataLayout != null ? View.GONE : View.VISIBLE);
    }

    /**
     * 添加列表头部；null 或已添加过的 View 忽略
     */
    public void addHeader(View view) {
        // Checked against both the adapter's first header and the local list, so neither a view
        // added here nor the adapter's current first header is added twice.
        if (view != null && mLAdapter.getHeaderView() != view && !headerViews.contains(view)) {
            headerViews.add(view);
            mLAdapter.addHeaderView(view);
        }
    }

    public LRecyclerViewAdapter getLAdapter() {
        return mLAdapter;
    }

    public List<T> getDataList() {
        // The live list behind the adapter; changes made to it show only after a notify call.
        return dataList;
    }

    /**
     * position 为 LRecyclerViewAdapter 中的位置（第 0 位是刷新头）
     */
    public void notifyItemChanged(int position) {
        // Outer index is the data index plus one for the refresh header plus the header count,
        // e.g. data row 0 with one header is position 2.
        mLAdapter.notifyItemChanged(position);
    }

    public void notifyDataSetChanged() {
        mLAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the caller: supplies the row layout, binds each row, performs the page
     * request and must answer with loadDataSucess or loadDataFailure, or the loading state never
     * ends.
     */
    public interface IJYListRefreshManager<T> {

        int getItemLayoutId();

        void convert(ViewHolder holder, T t, int position);

        void loadData(int page, int pageSize);

        void onItemClick(View view, int position, T t);
    }
}
