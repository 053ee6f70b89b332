package com.obnefen.volafox.ui.oa.approve;


import rx.functions.Action1;

/**
 * Forwards every emitted value, untyped, to AddApproveActivity.onApproveAdded for the activity given
 * at creation.
 */
final class AddApproveCallback implements Action1 {
    private final AddApproveActivity activity;

    private AddApproveCallback(AddApproveActivity addApproveActivity) {
        this.activity = addApproveActivity;
    }

    public static Action1 create(AddApproveActivity addApproveActivity) {
        return new AddApproveCallback(addApproveActivity);
    }

    @Override
    public void call(Object obj) {
        AddApproveActivity.onApproveAdded(this.activity, obj);
    }
}
