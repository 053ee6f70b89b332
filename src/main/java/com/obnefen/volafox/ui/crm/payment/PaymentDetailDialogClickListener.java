package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;

/**
 * Dialog listener that passes the dialog and which button, with its activity, to
 * PaymentDetailActivity.onStopConfirmed.
 */
final class PaymentDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final PaymentDetailActivity activity;

  private PaymentDetailDialogClickListener(PaymentDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PaymentDetailActivity activity) {
    return new PaymentDetailDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onStopConfirmed(dialog, which);
  }
}
