/*
 * Routes a dialog button press to DeliveryDetailActivity.invalidateDelivery with the dialog and
 * button index unchanged; it has the same shape as DeliveryDetailDialogClickListener but calls a
 * different activity method.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.DialogInterface;

final class DeliveryDetailDialogListener implements DialogInterface.OnClickListener {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailDialogListener(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DeliveryDetailActivity activity) {
    return new DeliveryDetailDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    activity.invalidateDelivery(di, i);
  }
}
