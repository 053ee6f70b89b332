/*
 * Adapts the recycler widget's OnItemClickListener to PaymentDetailActivity: each item click
 * passes the clicked view and its position, unchanged, to the activity's onItemClick method.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class PaymentDetailItemClickListener implements OnItemClickListener {
  private final PaymentDetailActivity activity;

  private PaymentDetailItemClickListener(PaymentDetailActivity activity) {
    this.activity = activity;
  }

  public static OnItemClickListener create(PaymentDetailActivity activity) {
    return new PaymentDetailItemClickListener(activity);
  }

  @Override
  public void onItemClick(View v, int pos) {
    activity.onItemClick(v, pos);
  }
}
