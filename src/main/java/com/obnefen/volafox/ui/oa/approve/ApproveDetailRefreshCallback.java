package com.obnefen.volafox.ui.oa.approve;


import rx.functions.Action1;

/**
 * Forwards every emitted value, untyped, to ApproveDetailActivity.onCopyToSuccess for the activity
 * given at creation.
 */
final class ApproveDetailRefreshCallback implements Action1 {
    private final ApproveDetailActivity activity;

    private ApproveDetailRefreshCallback(ApproveDetailActivity approveDetailActivity) {
        this.activity = approveDetailActivity;
    }

    public static Action1 create(ApproveDetailActivity approveDetailActivity) {
        return new ApproveDetailRefreshCallback(approveDetailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onCopyToSuccess(obj);
    }
}
