package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Click listener that passes the clicked view, with its activity, to
 * PaymentDetailActivity.openAddPlan.
 */
final class PaymentDetailViewClickListener implements View.OnClickListener {
  private final PaymentDetailActivity activity;

  private PaymentDetailViewClickListener(PaymentDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PaymentDetailActivity activity) {
    return new PaymentDetailViewClickListener(activity);
  }

  @Override
  public void onClick(View arg) {
    activity.openAddPlan(arg);
  }
}
