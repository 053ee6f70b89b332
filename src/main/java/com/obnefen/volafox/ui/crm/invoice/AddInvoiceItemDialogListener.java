package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;

/**
 * Dialog listener that keeps the items array the dialog was built from, so handleSerialSelected gets that
 * array along with the clicked index.
 */
final class AddInvoiceItemDialogListener implements android.content.DialogInterface.OnClickListener {
  private final AddInvoiceActivity activity;

  private final String[] items;

  private AddInvoiceItemDialogListener(AddInvoiceActivity activity, String[] items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    AddInvoiceActivity.handleSerialSelected(activity, items, dialogInterface, i);
  }

  public static DialogInterface.OnClickListener create(AddInvoiceActivity activity,
      String[] items) {
    return new AddInvoiceItemDialogListener(activity, items);
  }
}
