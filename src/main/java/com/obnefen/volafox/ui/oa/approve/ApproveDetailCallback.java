package com.obnefen.volafox.ui.oa.approve;


import rx.functions.Action1;

/**
 * Forwards every emitted value, untyped, to ApproveDetailActivity.access$4400 for the activity
 * given at creation.
 */
final class ApproveDetailCallback implements Action1 {
    private final ApproveDetailActivity activity;

    private ApproveDetailCallback(ApproveDetailActivity approveDetailActivity) {
        this.activity = approveDetailActivity;
    }

    public static Action1 create(ApproveDetailActivity approveDetailActivity) {
        return new ApproveDetailCallback(approveDetailActivity);
    }

    @Override
    public void call(Object obj) {
        ApproveDetailActivity.access$4400(this.activity, obj);
    }
}
