package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Click listener that passes the clicked view, with its activity, to
 * PaymentDetailActivity.onNavBackClick.
 */
final class PaymentDetailBackClickListener implements View.OnClickListener {
  private final PaymentDetailActivity activity;

  private PaymentDetailBackClickListener(PaymentDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PaymentDetailActivity activity) {
    return new PaymentDetailBackClickListener(activity);
  }

  @Override
  public void onClick(View arg) {
    activity.onNavBackClick(arg);
  }
}
