/*
 * Routes every button press on the dialog it is attached to into OrderDetailActivity.cancelOrder,
 * with the dialog and the which value, so the activity decides what each button means; instances
 * come only from create.
 */
package com.obnefen.volafox.ui.crm.order;

import android.content.DialogInterface;

final class OrderDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final OrderDetailActivity activity;

  private OrderDetailDialogClickListener(OrderDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(OrderDetailActivity activity) {
    return new OrderDetailDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.cancelOrder(dialog,which);
  }
}
