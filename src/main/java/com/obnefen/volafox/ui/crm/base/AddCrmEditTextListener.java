package com.obnefen.volafox.ui.crm.base;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

/**
 * Forwards field focus changes to the add screen, which points voice input at the focused field.
 */
final class AddCrmEditTextListener implements FocusCallback {
    private final JYAddCrmBaseActivity owner;

    private AddCrmEditTextListener(JYAddCrmBaseActivity owner) {
        this.owner = owner;
    }

    public static FocusCallback create(JYAddCrmBaseActivity owner) {
        return new AddCrmEditTextListener(owner);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        // The EditText and flag pass through unchanged to onEditorFocusChanged.
        owner.onEditorFocusChanged(editText, hasFocus);
    }
}
