/*
 * Click listener that captures an activity, a business id and a data id at creation. On click, it
 * opens the business process screen through ApproveFlowHelper.startBusinessProcess.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.view.View;

final class BusinessProcessClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int businessId;
    /**
     * dataId may be null; it is put into the Intent extras as it is.
     */
    private final String dataId;

    private BusinessProcessClickListener(Activity activity, int businessId, String dataId) {
        this.activity = activity;
        this.businessId = businessId;
        this.dataId = dataId;
    }

    public static View.OnClickListener create(Activity activity, int businessId, String dataId) {
        return new BusinessProcessClickListener(activity, businessId, dataId);
    }

    @Override
    public void onClick(View v) {
        ApproveFlowHelper.startBusinessProcess(activity, businessId, dataId, v);
    }
}
