/*
 * Relays keyboard open and closed changes reported by KeyboardRelativeLayout to
 * AddBillInfoActivity.toggleSureButton, passing the boolean state on unchanged, and the private
 * constructor leaves create as the only way to obtain one.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class AddBillKeyboardStateListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
  private final AddBillInfoActivity activity;

  private AddBillKeyboardStateListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(AddBillInfoActivity activity) {
    return new AddBillKeyboardStateListener(activity);
  }

  @Override
  public void onKeyboardStateChanged(boolean state) {
    activity.toggleSureButton(state);
  }
}
