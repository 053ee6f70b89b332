package com.obnefen.volafox.ui.oa.report;

final class ReportResultAction implements rx.b.b
{
    private final ReportDetailActivity activity;

    private ReportResultAction(ReportDetailActivity activity)
    {
        this.activity = activity;
    }

    public static rx.b.b create(ReportDetailActivity activity)
    {
        return new ReportResultAction(activity);
    }

    /**
     * Passes each result unchanged to the activity, which refreshes its list after copy-to.
     */
    @Override
    public void call(Object result)
    {

        activity.refreshListOnCopyTo(result);

    }
}
