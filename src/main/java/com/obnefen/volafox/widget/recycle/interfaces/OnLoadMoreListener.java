/*
 * Called from a posted task in onScrolled, once the item just before the footer is visible and no
 * refresh, load, error or no-more state holds.
 */
package com.obnefen.volafox.widget.recycle.interfaces;

/**
 * LRecyclerView 滑到底部加载更多回调。
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
