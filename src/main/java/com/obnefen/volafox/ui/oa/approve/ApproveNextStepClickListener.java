/*
 * Wraps a single call to ApproveNextStepActivity as a View.OnClickListener.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;


/**
 * Passes the clicked view to ApproveNextStepActivity.onBackClick for the activity given at
 * creation.
 */
final class ApproveNextStepClickListener implements View.OnClickListener {
    private final ApproveNextStepActivity activity;

    private ApproveNextStepClickListener(ApproveNextStepActivity approveNextStepActivity) {
        this.activity = approveNextStepActivity;
    }

    /**
     * The constructor is private; create returns only the interface type, so callers can't reach
     * the stored activity.
     */
    public static View.OnClickListener create(ApproveNextStepActivity approveNextStepActivity) {
        return new ApproveNextStepClickListener(approveNextStepActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
