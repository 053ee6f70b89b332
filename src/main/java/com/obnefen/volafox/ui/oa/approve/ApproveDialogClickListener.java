/*
 * Adapts an Android dialog click callback to DealApproveActivity, forwarding the dialog and the
 * click value to onConfirmDialogClick.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.DialogInterface;

final class ApproveDialogClickListener implements DialogInterface.OnClickListener {
    private final DealApproveActivity activity;

    private ApproveDialogClickListener(DealApproveActivity activity2) {
        this.activity = activity2;
    }

    public static DialogInterface.OnClickListener create(DealApproveActivity activity2) {
        return new ApproveDialogClickListener(activity2);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Android passes either a button constant such as BUTTON_POSITIVE or the clicked item's
        // position; both are passed through unchanged.
        this.activity.onConfirmDialogClick(dialogInterface, i);
    }
}
