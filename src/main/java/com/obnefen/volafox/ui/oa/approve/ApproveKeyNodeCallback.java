package com.obnefen.volafox.ui.oa.approve;


import rx.functions.Action1;

/**
 * Forwards every emitted value, untyped, to ApproveKeyNodeActivity.onCommentChanged for the activity
 * given at creation.
 */
final class ApproveKeyNodeCallback implements Action1 {
    private final ApproveKeyNodeActivity activity;

    private ApproveKeyNodeCallback(ApproveKeyNodeActivity approveKeyNodeActivity) {
        this.activity = approveKeyNodeActivity;
    }

    public static Action1 create(ApproveKeyNodeActivity approveKeyNodeActivity) {
        return new ApproveKeyNodeCallback(approveKeyNodeActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onCommentChanged(obj);
    }
}
