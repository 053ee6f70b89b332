/*
 * RxJava Action1 that passes each emitted result, as a plain Object, to refreshListOnCopyTo on the
 * report detail activity it was created for.
 */
package com.obnefen.volafox.ui.oa.report;

import rx.functions.Action1;

final class ReportResultAction implements Action1<Object>
{
    private final ReportDetailActivity activity;

    private ReportResultAction(ReportDetailActivity activity)
    {
        this.activity = activity;
    }

    public static Action1<Object> create(ReportDetailActivity activity)
    {
        return new ReportResultAction(activity);
    }

    @Override
    public void call(Object result)
    {

        activity.refreshListOnCopyTo(result);

    }
}
