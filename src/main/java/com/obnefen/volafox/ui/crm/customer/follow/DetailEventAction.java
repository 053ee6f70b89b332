/*
 * Rx callback that passes every event it receives, unchanged, to the follow detail screen's
 * onCommentChanged.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import rx.functions.Action1;

final class DetailEventAction implements Action1 {
    private final CustomerFollowDetailActivity activity;

    private DetailEventAction(CustomerFollowDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CustomerFollowDetailActivity activity) {
        return new DetailEventAction(activity);
    }

    @Override
    public void call(Object event) {
        activity.onCommentChanged(event);
    }
}
