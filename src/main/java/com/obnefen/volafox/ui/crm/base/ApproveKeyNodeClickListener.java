/*
 * Click listener that captures an activity, a business id and a data id at creation. On click, it
 * opens the approval key-node screen through ApproveFlowHelper.startApproveKeyNode.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.view.View;

final class ApproveKeyNodeClickListener implements View.OnClickListener {
    private final Activity activity;
    /**
     * Captured by value at creation, so later changes in the caller do not reach a listener that
     * is already attached.
     */
    private final int businessId;
    private final String dataId;

    private ApproveKeyNodeClickListener(Activity activity, int businessId, String dataId) {
        this.activity = activity;
        this.businessId = businessId;
        this.dataId = dataId;
    }

    public static View.OnClickListener create(Activity activity, int businessId, String dataId) {
        return new ApproveKeyNodeClickListener(activity, businessId, dataId);
    }

    @Override
    public void onClick(View v) {
        ApproveFlowHelper.startApproveKeyNode(activity, businessId, dataId, v);
    }
}
