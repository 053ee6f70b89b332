/*
 * Passes keyboard open and closed changes from KeyboardRelativeLayout to
 * EditBillInfoActivity.updateSureButton, which hides the confirm button while the state is true
 * and shows it otherwise; create is the only way to construct one.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class EditBillKeyboardStateListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
  private final EditBillInfoActivity activity;

  private EditBillKeyboardStateListener(EditBillInfoActivity activity) {
    this.activity = activity;
  }

  public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(EditBillInfoActivity activity) {
    return new EditBillKeyboardStateListener(activity);
  }

  @Override
  public void onKeyboardStateChanged(boolean state) {
    activity.updateSureButton(state);
  }
}
