/*
 * Dialog button listener that keeps an InvoiceDetailActivity and passes it the dialog and the
 * pressed button index through onInvalidConfirmed, so the activity handles the confirmation
 * itself.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;

final class InvoiceDetailCancelDialogListener implements android.content.DialogInterface.OnClickListener {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailCancelDialogListener(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.onInvalidConfirmed(dialogInterface, i);
  }

  public static DialogInterface.OnClickListener create(InvoiceDetailActivity activity) {
    return new InvoiceDetailCancelDialogListener(activity);
  }
}
