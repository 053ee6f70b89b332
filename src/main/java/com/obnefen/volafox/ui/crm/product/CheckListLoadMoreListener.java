/*
 * Bridges the list widget's OnLoadMoreListener to ProductCheckListActivity: each onLoadMore
 * callback calls loadNextPage, with no arguments, on the activity bound when the listener was
 * created.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;

final class CheckListLoadMoreListener implements OnLoadMoreListener {
    private final ProductCheckListActivity activity;

    private CheckListLoadMoreListener(ProductCheckListActivity activity) {
        this.activity = activity;
    }

    public static OnLoadMoreListener create(ProductCheckListActivity activity) {
        return new CheckListLoadMoreListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
