package com.obnefen.volafox.ui.crm.base;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

/**
 * Forwards field focus changes to the edit screen, which points voice input at the focused field.
 */
final class EditCrmEditTextListener implements FocusCallback {
    private final JYEditCrmBaseActivity owner;

    private EditCrmEditTextListener(JYEditCrmBaseActivity owner) {
        this.owner = owner;
    }

    public static FocusCallback create(JYEditCrmBaseActivity owner) {
        return new EditCrmEditTextListener(owner);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        // The EditText and focus flag pass through unchanged.
        owner.onFocusChanged(editText, hasFocus);
    }
}
