/*
 * Bridges the recycler widget's load-more callback to CustomerFollowListActivity, so that each
 * load-more event from the list calls the activity's loadNextPage to request the next page.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;

final class FollowListLoadMoreListener implements OnLoadMoreListener {

    private final CustomerFollowListActivity activity;

    private FollowListLoadMoreListener(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static OnLoadMoreListener create(CustomerFollowListActivity activity) {
        return new FollowListLoadMoreListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
