/*
 * Binds a string value captured at creation to a dialog button: on click it calls deleteBill on
 * BillListOptionActivity with that stored value plus the dialog and the clicked button index.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.content.DialogInterface;

final class BillListNegativeDialogListener implements DialogInterface.OnClickListener {
  private final BillListOptionActivity activity;

  private final String value;

  private BillListNegativeDialogListener(BillListOptionActivity activity, String value) {
    this.activity = activity;
    this.value = value;
  }

  public static DialogInterface.OnClickListener create(BillListOptionActivity activity,
      String value) {
    return new BillListNegativeDialogListener(activity, value);
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    activity.deleteBill(value, p0, p1);
  }
}
