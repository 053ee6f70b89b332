/*
 * Pull-to-refresh hook for the follow list. Each refresh calls refreshData, which sets page back
 * to 1 and reloads, so the next reply replaces the list.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class ListRefreshListener implements OnRefreshListener {
    private final CustomerFollowListActivity activity;

    private ListRefreshListener(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static OnRefreshListener create(CustomerFollowListActivity activity) {
        return new ListRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
