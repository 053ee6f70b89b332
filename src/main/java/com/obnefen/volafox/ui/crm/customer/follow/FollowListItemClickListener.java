/*
 * Adapts the recycler widget's item-click callback to CustomerFollowListActivity by forwarding the
 * clicked view and its position unchanged to the activity's own onItemClick method.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class FollowListItemClickListener implements OnItemClickListener {

    private final CustomerFollowListActivity activity;

    private FollowListItemClickListener(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static OnItemClickListener create(CustomerFollowListActivity activity) {
        return new FollowListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onItemClick(view, position);
    }
}
