package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Click listener that passes the clicked view, with its activity, to
 * PaymentPicActivity.onBackClick.
 */
final class PaymentPicClickListener implements View.OnClickListener {
  private final PaymentPicActivity activity;

  private PaymentPicClickListener(PaymentPicActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PaymentPicActivity activity) {
    return new PaymentPicClickListener(activity);
  }

  @Override
  public void onClick(View arg) {
    activity.onBackClick(arg);
  }
}
