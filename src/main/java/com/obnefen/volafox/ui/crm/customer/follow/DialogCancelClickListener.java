/*
 * Dialog button handler that passes the dialog and the button code, whichever button was pressed,
 * to the add-follow screen's onConfirmFinish.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    private final AddCustomerFollowActivity activity;

    private DialogCancelClickListener(AddCustomerFollowActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AddCustomerFollowActivity activity) {
        return new DialogCancelClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirmFinish(dialog, which);
    }
}
