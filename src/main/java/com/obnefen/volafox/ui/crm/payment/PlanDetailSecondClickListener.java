package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Forwards a view click to onConfirmClick on the held PaymentPlanDetailActivity$1, passing the
 * clicked view through.
 */
final class PlanDetailSecondClickListener implements View.OnClickListener {

    private final PaymentPlanDetailActivity$1 owner;

    private PlanDetailSecondClickListener(final PaymentPlanDetailActivity$1 field) {
        this.owner = field;
    }

    public static View.OnClickListener create(final PaymentPlanDetailActivity$1 field) {
        return new PlanDetailSecondClickListener(field);
    }

    @Override
    public void onClick(final View view) {
        this.owner.onConfirmClick(view);
    }
}
