/*
 * Load-more listener for the relation list: each time the list widget signals that it needs more
 * rows, it asks the screen to fetch the next page through loadNextPage.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;

final class RelationListLoadMoreListener implements OnLoadMoreListener {
    private final JYRelationListBaseActivity activity;

    private RelationListLoadMoreListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    public static OnLoadMoreListener create(JYRelationListBaseActivity activity) {
        return new RelationListLoadMoreListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
