package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Forwards a view click to onConfirmClick on the held PaymentPlanDetailActivity, passing the
 * clicked view through.
 */
final class PlanDetailSecondClickListener implements View.OnClickListener {

    private final PaymentPlanDetailActivity owner;

    private PlanDetailSecondClickListener(final PaymentPlanDetailActivity field) {
        this.owner = field;
    }

    public static View.OnClickListener create(final PaymentPlanDetailActivity field) {
        return new PlanDetailSecondClickListener(field);
    }

    @Override
    public void onClick(final View view) {
        this.owner.onConfirmClick(view);
    }
}
