/*
 * Adapts FocusCallback to AddBillInfoActivity: every focus change on an EditText goes, with that
 * edit text and its new focus flag, straight to focusCompanyAddress, and create is the only way to
 * build one.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

final class AddBillCompanyAddressFocusListener implements FocusCallback {
  private final AddBillInfoActivity activity;

  private AddBillCompanyAddressFocusListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusCallback create(AddBillInfoActivity activity) {
    return new AddBillCompanyAddressFocusListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    activity.focusCompanyAddress(editText, hasFocus);
  }
}
