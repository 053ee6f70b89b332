package com.obnefen.volafox.ui.crm.base;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

/**
 * Forwards field focus changes to the add screen's focus handler rather than to the activity
 * itself.
 */
final class AddCrmEditTextListener implements FocusCallback {
    private final JYAddCrmBaseActivity.FieldFocusHandler owner;

    private AddCrmEditTextListener(JYAddCrmBaseActivity.FieldFocusHandler owner) {
        this.owner = owner;
    }

    public static FocusCallback create(JYAddCrmBaseActivity.FieldFocusHandler owner) {
        return new AddCrmEditTextListener(owner);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        // The EditText and flag pass through unchanged to onEditorFocusChanged.
        owner.onEditorFocusChanged(editText, hasFocus);
    }
}
