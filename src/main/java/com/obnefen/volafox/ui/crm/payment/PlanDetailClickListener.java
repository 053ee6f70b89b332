package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Forwards a view click to onMoreClick on the held PaymentPlanDetailActivity. Each create call
 * makes a new listener.
 */
final class PlanDetailClickListener implements View.OnClickListener {

    private final PaymentPlanDetailActivity owner;

    private PlanDetailClickListener(final PaymentPlanDetailActivity field) {
        this.owner = field;
    }

    public static View.OnClickListener create(final PaymentPlanDetailActivity field) {
        return new PlanDetailClickListener(field);
    }

    @Override
    public void onClick(final View view) {
        this.owner.onMoreClick(view);
    }
}
