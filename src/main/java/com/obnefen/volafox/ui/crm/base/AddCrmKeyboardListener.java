/*
 * Relays soft-keyboard show and hide events from a KeyboardRelativeLayout to the add screen, which
 * sets its sure button's visibility from the flag.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class AddCrmKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final JYAddCrmBaseActivity activity;

    private AddCrmKeyboardListener(JYAddCrmBaseActivity activity) {
        this.activity = activity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(JYAddCrmBaseActivity activity) {
        return new AddCrmKeyboardListener(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean showAdd) {
        // The keyboard flag is passed straight through: true when the keyboard is shown.
        activity.setSureButtonVisible(showAdd);
    }
}
