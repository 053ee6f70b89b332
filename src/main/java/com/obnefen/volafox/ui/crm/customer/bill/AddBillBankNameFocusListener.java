/*
 * Adapts FocusCallback to AddBillInfoActivity: every focus change on an EditText goes, with that
 * edit text and its focus flag, straight to focusBankName, and create is the only way to build
 * one.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

final class AddBillBankNameFocusListener implements FocusCallback {
  private final AddBillInfoActivity activity;

  private AddBillBankNameFocusListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusCallback create(AddBillInfoActivity activity) {
    return new AddBillBankNameFocusListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    activity.focusBankName(editText, hasFocus);
  }
}
