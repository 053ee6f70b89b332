/*
 * Forwards a view click to DeliveryDetailActivity.onBackClick, passing the clicked view unchanged;
 * create wraps one activity so it can be set as an Android click listener.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.view.View;

final class DeliveryDetailClickListener implements View.OnClickListener {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailClickListener(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DeliveryDetailActivity activity) {
    return new DeliveryDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
