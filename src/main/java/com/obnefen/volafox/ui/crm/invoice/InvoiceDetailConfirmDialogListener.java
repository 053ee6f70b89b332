package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards the dialog and the pressed button index to
 * InvoiceDetailActivity.onDeleteConfirmed on the held activity.
 */
final class InvoiceDetailConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailConfirmDialogListener(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.onDeleteConfirmed(dialogInterface, i);
  }

  public static DialogInterface.OnClickListener create(InvoiceDetailActivity activity) {
    return new InvoiceDetailConfirmDialogListener(activity);
  }
}
