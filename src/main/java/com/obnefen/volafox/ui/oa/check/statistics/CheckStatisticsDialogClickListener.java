/*
 * Forwards a dialog button or list choice to CheckStatisticsActivity.onSelectorChosen, along with
 * the dialog itself and the which index, so the activity decides what each choice means.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.DialogInterface;

final class CheckStatisticsDialogClickListener implements
        DialogInterface.OnClickListener {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsDialogClickListener(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(CheckStatisticsActivity activity) {
        return new CheckStatisticsDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onSelectorChosen(dialog, which);
    }
}
