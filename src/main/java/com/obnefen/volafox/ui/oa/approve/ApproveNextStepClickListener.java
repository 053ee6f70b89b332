package com.obnefen.volafox.ui.oa.approve;

import android.view.View;


/**
 * Passes the clicked view to ApproveNextStepActivity.access$3800 for the activity given at
 * creation.
 */
final class ApproveNextStepClickListener implements View.OnClickListener {
    private final ApproveNextStepActivity activity;

    private ApproveNextStepClickListener(ApproveNextStepActivity approveNextStepActivity) {
        this.activity = approveNextStepActivity;
    }

    public static View.OnClickListener create(ApproveNextStepActivity approveNextStepActivity) {
        return new ApproveNextStepClickListener(approveNextStepActivity);
    }

    @Override
    public void onClick(View view) {
        ApproveNextStepActivity.access$3800(this.activity, view);
    }
}
