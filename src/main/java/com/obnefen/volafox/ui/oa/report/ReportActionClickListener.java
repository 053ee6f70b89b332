/*
 * Turns a view click into a call to onBackClick on the report detail activity it was created for,
 * passing the clicked view along.
 */
package com.obnefen.volafox.ui.oa.report;

import android.view.View;

final class ReportActionClickListener implements View.OnClickListener
{
    private final ReportDetailActivity activity;

    private ReportActionClickListener(ReportDetailActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReportDetailActivity activity)
    {
        return new ReportActionClickListener(activity);
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackClick(view);

    }
}
