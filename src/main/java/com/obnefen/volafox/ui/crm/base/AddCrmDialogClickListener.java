/*
 * Dialog button listener that hands each click, with its dialog and button index, to the add
 * screen's onConfirmSubmit.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.DialogInterface;

final class AddCrmDialogClickListener implements DialogInterface.OnClickListener {
    private final JYAddCrmBaseActivity activity;

    private AddCrmDialogClickListener(JYAddCrmBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that holds the given activity.
     */
    public static DialogInterface.OnClickListener create(JYAddCrmBaseActivity activity) {
        return new AddCrmDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirmSubmit(dialog, which);
    }
}
