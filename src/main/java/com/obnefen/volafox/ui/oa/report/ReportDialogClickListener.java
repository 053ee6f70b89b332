/*
 * Turns a dialog button press into a call to submitCopyTo on the report detail activity, passing
 * the StringBuffer captured at creation together with the dialog and the index of the pressed
 * button.
 */
package com.obnefen.volafox.ui.oa.report;

import android.content.DialogInterface;

final class ReportDialogClickListener implements DialogInterface.OnClickListener
{
    private final ReportDetailActivity activity;
    private final StringBuffer buffer;

    private ReportDialogClickListener(ReportDetailActivity activity, StringBuffer buffer)
    {
        this.activity = activity;
        this.buffer = buffer;
    }

    public static DialogInterface.OnClickListener create(ReportDetailActivity activity, StringBuffer buffer)
    {
        return new ReportDialogClickListener(activity, buffer);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.submitCopyTo(buffer, dialog, which);

    }
}
