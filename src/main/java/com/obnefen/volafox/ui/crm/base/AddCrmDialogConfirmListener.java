/*
 * Dialog button listener that hands each click to the add screen's submitAndFinish, passing the
 * dialog and the clicked button index unchanged.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.DialogInterface;

final class AddCrmDialogConfirmListener implements DialogInterface.OnClickListener {
    private final JYAddCrmBaseActivity activity;

    private AddCrmDialogConfirmListener(JYAddCrmBaseActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(JYAddCrmBaseActivity activity) {
        return new AddCrmDialogConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the button index Android reports, such as DialogInterface.BUTTON_POSITIVE.
        activity.submitAndFinish(dialog, which);
    }
}
