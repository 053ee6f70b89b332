/*
 * Four flags (refreshing, loading more, no more, network error) drive the footer text through
 * updateFooter and decide whether onScrolled may start a load. setAdapter gives the wrapping
 * adapter this view's refresh header and load-more footer and watches it to toggle the empty view.
 * A refresh or load starts here and ends when the caller calls refreshComplete, setNoMore or
 * setOnNetWorkErrorListener. Touch handling only adds pull-to-refresh on top of normal scrolling.
 */
package com.obnefen.volafox.widget.recycle.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

/**
 * 带下拉刷新、加载更多、空布局和加载出错重试的 RecyclerView，配合 LRecyclerViewAdapter 使用。
 * 刷新由 refresh()/forceToRefresh() 或在顶部下拉松手触发；滑到底部（footer 可见）时加载更多。
 */
public class LRecyclerView extends RecyclerView {

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private boolean mNetWorkError;
    /**
     * Inner item count when the current load-more started; refreshComplete subtracts it to get how
     * many items that page added.
     */
    private int mLoadStartCount;
    /**
     * -1 means no pull is being tracked; set to the down Y only when the press starts with the
     * list at its top.
     */
    private float mDownY = -1;

    private View mEmptyView;
    private LRecyclerViewAdapter mWrapAdapter;
    /**
     * Header and footer are inflated from the same tip layout; the header text is fixed and shown
     * only while refreshing, the footer text changes with state.
     */
    private final View mRefreshHeader;
    private final TextView mRefreshText;
    private final View mLoadMoreFooter;
    private final TextView mFooterText;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnNetWorkErrorListener mNetWorkErrorListener;

    /**
     * Only full changes, inserts and removals re-check the empty view; item changes and moves are
     * not watched.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without a parent, so they have no layout params yet; LRecyclerViewAdapter gives
        // them full width and wrap height when it creates their holders.
        mRefreshHeader = LayoutInflater.from(context).inflate(R.layout.recycle_list_tip, null);
        mRefreshText = mRefreshHeader.findViewById(R.id.recycle_tip_text);
        mRefreshText.setText(R.string.recycle_refreshing);
        mLoadMoreFooter = LayoutInflater.from(context).inflate(R.layout.recycle_list_tip, null);
        mFooterText = mLoadMoreFooter.findViewById(R.id.recycle_tip_text);
        // Only the footer text is clickable, and onFooterClick acts only in the error state.
        mFooterText.setOnClickListener(v -> onFooterClick());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the previous wrapper so its data changes stop toggling this view's empty
        // state.
        if (mWrapAdapter != null) {
            mWrapAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = null;
        // Any other adapter is accepted but gets no header, footer or empty-view tracking, and
        // getInnerItemCount then reports 0.
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
            mWrapAdapter.setLoadMoreFooter(mLoadMoreFooter);
            mWrapAdapter.registerAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        checkEmpty();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Disabling hides the footer text at once, and onScrolled starts no further loads.
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 设置后底部显示加载出错，点击底部时回调 reload()
     */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mNetWorkErrorListener = listener;
        // While this flag holds, onScrolled starts no load; only a footer tap or forceToRefresh
        // clears it.
        mNetWorkError = true;
        mLoadingData = false;
        updateFooter();
    }

    /**
     * 数据为空时显示 emptyView 并隐藏列表，否则相反
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void setNoMore(boolean noMore) {
        // Also ends any load-more, so this call alone can close a load.
        mLoadingData = false;
        mNoMore = noMore;
        updateFooter();
    }

    /**
     * 回到顶部并刷新
     */
    public void refresh() {
        // Scrolls to the refresh header first so it is in view while refreshing.
        scrollToPosition(0);
        forceToRefresh();
    }

    /**
     * 显示刷新头并回调 onRefresh()
     */
    public void forceToRefresh() {
        // Without a listener nothing changes, flags included.
        if (mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mLoadingData = false;
        mNetWorkError = false;
        // Clearing no-more and error lets load-more run again once this refresh ends.
        mNoMore = false;
        // The header text shows only when pull refresh is enabled, but the listener is called
        // either way.
        mRefreshText.setVisibility(mPullRefreshEnabled ? VISIBLE : GONE);
        updateFooter();
        mRefreshListener.onRefresh();
    }

    /**
     * 结束刷新或加载更多；这次得到的条数少于 pageSize 时视为没有更多
     */
    public void refreshComplete(int pageSize) {
        // Counts inner data items only, without headers, footers or the tip views.
        int count = getInnerItemCount();
        if (mRefreshing) {
            mRefreshing = false;
            mRefreshText.setVisibility(GONE);
            // E.g. pageSize 20: a refresh ending with 12 items sets no-more, one ending with 20
            // does not.
            mNoMore = count < pageSize;
        } else if (mLoadingData) {
            mLoadingData = false;
            // E.g. 40 items when loading began and 52 now: 12 < 20, so no more; 60 now gives 20,
            // so more is allowed.
            mNoMore = count - mLoadStartCount < pageSize;
        }
        // If neither state was active, only the footer is redrawn.
        updateFooter();
    }

    private int getInnerItemCount() {
        return mWrapAdapter == null ? 0 : mWrapAdapter.getInnerAdapter().getItemCount();
    }

    private void checkEmpty() {
        // Nothing happens until both an empty view and a wrapper adapter are set; while empty,
        // this list view itself is hidden.
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = getInnerItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    private void updateFooter() {
        // 0 means no text; the error state outranks loading, and loading outranks no-more.
        int textRes = 0;
        if (mLoadMoreEnabled) {
            if (mNetWorkError) {
                textRes = R.string.recycle_network_error;
            } else if (mLoadingData) {
                textRes = R.string.recycle_loading;
            } else if (mNoMore && getInnerItemCount() > 0) {
                textRes = R.string.recycle_no_more;
            }
        }
        if (textRes == 0) {
            // Only the text's visibility changes; the footer stays an item in the adapter.
            mFooterText.setVisibility(GONE);
        } else {
            mFooterText.setText(textRes);
            mFooterText.setVisibility(VISIBLE);
        }
    }

    private void onFooterClick() {
        if (mNetWorkError && mNetWorkErrorListener != null) {
            // Enters the loading state and records the start count the same way onScrolled does,
            // so refreshComplete measures the retried page.
            mNetWorkError = false;
            mLoadingData = true;
            mLoadStartCount = getInnerItemCount();
            updateFooter();
            mNetWorkErrorListener.reload();
        }
    }

    /**
     * 滚动或布局后滑到底部时加载下一页
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // No listener, any active state, empty data or a layout manager that is not linear stops a
        // new load.
        if (!mLoadMoreEnabled || mLoadMoreListener == null || mRefreshing || mLoadingData || mNoMore
                || mNetWorkError || getInnerItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // footer 空闲时高度为 0，不算可见，所以以它前面的一项可见为准
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The load-more footer is the last position, so the item before it must be visible; e.g.
        // refresh header, 20 items and footer make 22, so loading starts once position 20, the
        // last data row, shows.
        if (layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount() - 2) {
            return;
        }
        // Set before posting so further onScrolled calls in the same frame cannot start a second
        // load.
        mLoadingData = true;
        mLoadStartCount = getInnerItemCount();
        // 可能处在布局过程中，留到下一轮再通知
        post(() -> {
            // Re-checked because a refresh, setNoMore or error report in between clears the flag
            // and so cancels the pending load.
            if (mLoadingData) {
                updateFooter();
                mLoadMoreListener.onLoadMore();
            }
        });
    }

    /**
     * 第一项（刷新头）完整显示在顶部。刷新头空闲时高度为 0，canScrollVertically(-1) 此时仍为 true，不能用
     */
    private boolean isOnTop() {
        View first = getChildAt(0);
        // An empty list counts as at the top.
        return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= 0);
    }

    /**
     * 在顶部向下拖动超过 80dp 后松手即刷新
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press that starts away from the top never triggers a refresh.
                mDownY = isOnTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mPullRefreshEnabled && !mRefreshing && mDownY >= 0 && isOnTop()
                        && ev.getY() - mDownY > 80 * getResources().getDisplayMetrics().density) {
                    forceToRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        // Every event still goes on to normal RecyclerView handling, so the list scrolls as usual
        // during a pull.
        return super.dispatchTouchEvent(ev);
    }
}
