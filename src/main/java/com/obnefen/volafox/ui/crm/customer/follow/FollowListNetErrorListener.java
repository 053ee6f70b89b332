/*
 * Connects the recycler widget's network-error retry callback to CustomerFollowListActivity: when
 * the user asks to reload after a failed request, the activity's loadPreviousPage is called.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;

final class FollowListNetErrorListener implements OnNetWorkErrorListener {

    private final CustomerFollowListActivity activity;

    private FollowListNetErrorListener(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static OnNetWorkErrorListener create(CustomerFollowListActivity activity) {
        return new FollowListNetErrorListener(activity);
    }

    @Override
    public void reload() {
        activity.loadPreviousPage();
    }
}
