/*
 * Ties one report data item to a click: the factory captures the activity and a DataInfoBean, and
 * each click passes that bean and the clicked view to openCreatorDetail on the activity.
 */
package com.obnefen.volafox.ui.oa.report;

import android.view.View;

import com.obnefen.volafox.bean.ReportDetailJsonBean;

final class ReportBeanClickListener implements View.OnClickListener
{
    private final ReportDetailActivity activity;
    private final ReportDetailJsonBean.DataInfoBean bean;

    private ReportBeanClickListener(ReportDetailActivity activity, ReportDetailJsonBean.DataInfoBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    public static View.OnClickListener create(ReportDetailActivity activity, ReportDetailJsonBean.DataInfoBean bean)
    {
        return new ReportBeanClickListener(activity, bean);
    }

    @Override
    public void onClick(View view)
    {
        activity.openCreatorDetail(bean, view);

    }
}
