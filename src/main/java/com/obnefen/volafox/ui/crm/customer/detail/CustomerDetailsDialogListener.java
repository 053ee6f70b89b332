/*
 * Dialog click listener that passes the JSON array captured at creation, the dialog and the chosen
 * index to the details activity's onDialogItemClick. The activity can then look up the chosen
 * index in that same array.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.DialogInterface;

import org.json.JSONArray;

final class CustomerDetailsDialogListener implements DialogInterface.OnClickListener {
  private final CustomerDetailsActivity owner;

  private final JSONArray array;

  private CustomerDetailsDialogListener(CustomerDetailsActivity owner, JSONArray array) {
    this.owner = owner;
    this.array = array;
  }

  public static DialogInterface.OnClickListener create(CustomerDetailsActivity owner, JSONArray array) {
    return new CustomerDetailsDialogListener(owner, array);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.onDialogItemClick(array, dialog, which);
  }
}
