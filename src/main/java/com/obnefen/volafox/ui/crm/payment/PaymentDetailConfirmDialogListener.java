/*
 * Shared, stateless dialog button listener that forwards every click, with its dialog and button
 * index unchanged, to PaymentAdapter.ignoreDialog.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;

final class PaymentDetailConfirmDialogListener implements DialogInterface.OnClickListener {
  /**
   * One eagerly built instance serves every caller, since the listener holds no state.
   */
  private static final PaymentDetailConfirmDialogListener INSTANCE = new PaymentDetailConfirmDialogListener();

  private PaymentDetailConfirmDialogListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PaymentAdapter.ignoreDialog(dialog, which);
  }
}
