package com.obnefen.volafox.ui.crm.order;

import android.content.DialogInterface;

/**
 * Every button press on the dialog it is attached to goes to OrderDetailActivity.deleteOrder, with
 * the dialog and the button index.
 */
final class OrderDetailDialogConfirmListener implements DialogInterface.OnClickListener {
  private final OrderDetailActivity activity;

  private OrderDetailDialogConfirmListener(OrderDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(OrderDetailActivity activity) {
    return new OrderDetailDialogConfirmListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.deleteOrder(dialog,which);
  }
}
