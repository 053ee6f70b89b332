/*
 * Click handler fixed to one data info entry of a follow detail. On click it passes that entry and
 * the clicked view to the detail screen's openPersonDetail.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

import com.obnefen.volafox.bean.CustomerFollowDetailBean;

final class DetailDataInfoClickListener implements View.OnClickListener {
    private final CustomerFollowDetailActivity activity;
    private final CustomerFollowDetailBean.DataInfoBean dataInfo;

    private DetailDataInfoClickListener(CustomerFollowDetailActivity activity,
                                        CustomerFollowDetailBean.DataInfoBean dataInfo) {
        this.activity = activity;
        this.dataInfo = dataInfo;
    }

    /**
     * Each entry needs its own listener, since the entry is fixed at creation.
     */
    public static View.OnClickListener create(CustomerFollowDetailActivity activity,
                                              CustomerFollowDetailBean.DataInfoBean dataInfo) {
        return new DetailDataInfoClickListener(activity, dataInfo);
    }

    @Override
    public void onClick(View view) {
        activity.openPersonDetail(dataInfo, view);
    }
}
