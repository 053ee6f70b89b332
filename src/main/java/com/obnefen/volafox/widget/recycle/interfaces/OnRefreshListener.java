/*
 * Called by forceToRefresh, which refresh() and a long enough pull at the top also reach.
 */
package com.obnefen.volafox.widget.recycle.interfaces;

/**
 * LRecyclerView 下拉刷新回调。
 */
public interface OnRefreshListener {

    void onRefresh();
}
