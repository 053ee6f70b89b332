/*
 * Lets a dialog button trigger DeliveryDetailActivity.deleteDelivery, handing over the dialog and
 * the button index exactly as Android reports them; create binds one activity to each listener.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.DialogInterface;

final class DeliveryDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailDialogClickListener(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DeliveryDetailActivity activity) {
    return new DeliveryDetailDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    activity.deleteDelivery(di, i);
  }
}
