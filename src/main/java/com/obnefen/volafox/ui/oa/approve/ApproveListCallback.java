package com.obnefen.volafox.ui.oa.approve;


import rx.functions.Action1;

/**
 * Forwards every emitted value, untyped, to ApproveListActivity.onDataRefresh for the activity given
 * at creation.
 */
final class ApproveListCallback implements Action1 {
    private final ApproveListActivity activity;

    private ApproveListCallback(ApproveListActivity approveListActivity) {
        this.activity = approveListActivity;
    }

    public static Action1 create(ApproveListActivity approveListActivity) {
        return new ApproveListCallback(approveListActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onDataRefresh(obj);
    }
}
