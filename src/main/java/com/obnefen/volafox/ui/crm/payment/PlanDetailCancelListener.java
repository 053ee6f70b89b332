package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;

/**
 * Adapts a dialog button click to PaymentPlanDetailActivity.onConfirmMoneySuccess, passing the dialog
 * and the button index through unchanged.
 */
final class PlanDetailCancelListener implements DialogInterface.OnClickListener {

    private final PaymentPlanDetailActivity activity;

    private PlanDetailCancelListener(final PaymentPlanDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(final PaymentPlanDetailActivity activity) {
        return new PlanDetailCancelListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.onConfirmMoneySuccess(dialog, which);
    }
}
