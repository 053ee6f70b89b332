package com.obnefen.volafox.ui.crm.base;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

/**
 * Forwards field focus changes to the edit screen's focus handler rather than to the activity.
 */
final class EditCrmEditTextListener implements FocusCallback {
    private final JYEditCrmBaseActivity.FieldFocusHandler owner;

    private EditCrmEditTextListener(JYEditCrmBaseActivity.FieldFocusHandler owner) {
        this.owner = owner;
    }

    public static FocusCallback create(JYEditCrmBaseActivity.FieldFocusHandler owner) {
        return new EditCrmEditTextListener(owner);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        // The EditText and focus flag pass through unchanged.
        owner.onFocusChanged(editText, hasFocus);
    }
}
