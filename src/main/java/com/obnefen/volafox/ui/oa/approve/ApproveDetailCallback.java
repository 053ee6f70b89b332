package com.obnefen.volafox.ui.oa.approve;


import rx.functions.Action1;

/**
 * Forwards every emitted value, untyped, to ApproveDetailActivity.showCopyToConfirm for the activity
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
        this.activity.showCopyToConfirm(obj);
    }
}
