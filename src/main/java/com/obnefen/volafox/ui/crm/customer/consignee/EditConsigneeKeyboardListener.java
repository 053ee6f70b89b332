/*
 * Adapter from the keyboard layout's state-change callback to EditConsigneeActivity, relaying each
 * change as onKeyboardToggled with the same flag.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class EditConsigneeKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {

  private final EditConsigneeActivity activity;

  private EditConsigneeKeyboardListener(EditConsigneeActivity activity) {
    this.activity = activity;
  }

  public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(
      EditConsigneeActivity activity) {
    return new EditConsigneeKeyboardListener(activity);
  }

  /**
   * The flag is forwarded as is; this class keeps no state of its own beyond the activity.
   */
  @Override public void onKeyboardStateChanged(boolean shown) {
    activity.onKeyboardToggled(shown);
  }
}
