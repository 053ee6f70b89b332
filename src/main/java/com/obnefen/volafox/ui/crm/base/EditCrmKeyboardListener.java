/*
 * Relays soft-keyboard show and hide events from a KeyboardRelativeLayout to the edit screen's
 * setSureButtonHidden.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class EditCrmKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final JYEditCrmBaseActivity activity;

    private EditCrmKeyboardListener(JYEditCrmBaseActivity activity) {
        this.activity = activity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(JYEditCrmBaseActivity activity) {
        return new EditCrmKeyboardListener(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean show) {
        // Unlike the add screen's listener, the flag feeds a hide setter, so true (keyboard shown)
        // asks for the sure button to be hidden.
        activity.setSureButtonHidden(show);
    }
}
