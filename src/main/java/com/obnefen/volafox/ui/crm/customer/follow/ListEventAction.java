/*
 * Rx callback the list screen registers for its refresh event; each event goes to
 * onDetailsRefresh, which hides the list and forces a refresh.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import rx.functions.Action1;

final class ListEventAction implements Action1 {
    private final CustomerFollowListActivity activity;

    private ListEventAction(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CustomerFollowListActivity activity) {
        return new ListEventAction(activity);
    }

    @Override
    public void call(Object event) {
        activity.onDetailsRefresh(event);
    }
}
