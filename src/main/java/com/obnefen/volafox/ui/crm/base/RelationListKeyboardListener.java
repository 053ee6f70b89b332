/*
 * Relays soft-keyboard show and hide events from a KeyboardRelativeLayout to the relation list
 * screen's onKeyboardChanged.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class RelationListKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final JYRelationListBaseActivity activity;

    private RelationListKeyboardListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(JYRelationListBaseActivity activity) {
        return new RelationListKeyboardListener(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean show) {
        // true means the layout reported the keyboard as shown; the value is passed on without
        // change.
        activity.onKeyboardChanged(show);
    }
}
