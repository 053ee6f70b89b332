/*
 * Adapts an RxJava Action1 to DealApproveActivity, passing each emitted item unchanged to its
 * onPersonSelected method.
 */
package com.obnefen.volafox.ui.oa.approve;

import rx.functions.Action1;

final class ApproveActionForwarder implements Action1 {
    private final DealApproveActivity activity;

    private ApproveActionForwarder(DealApproveActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Instances come only from this factory, each bound to one activity.
     */
    public static Action1 create(DealApproveActivity activity2) {
        return new ApproveActionForwarder(activity2);
    }

    @Override
    public void call(Object obj) {
        this.activity.onPersonSelected(obj);
    }
}
