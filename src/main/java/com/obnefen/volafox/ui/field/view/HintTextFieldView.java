/*
 * Text input field that shows the TextField hint and opens the keyboard while the input is
 * focused, and clears the hint when focus leaves. setupListeners applies the length limit and the
 * initial value; setClickable(false) also removes focusability so the input can no longer take
 * focus.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.utils.device.KeyboardUtils;

/**
 * Text input field that shows its hint only while focused.
 */
public class HintTextFieldView extends InputFieldView {

    @Override
    protected void onFocusChanged(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // The hint is set only for TextField models, while the keyboard opens on focus for any
            // field.
            if (field instanceof TextField) {
                TextField textField = (TextField) field;
                inputEdit.setHint(textField.getHint());
            }
            // v must be an EditText, as it is cast here.
            KeyboardUtils.showKeyboard((EditText) v, context);
        } else if (field instanceof TextField) {
            inputEdit.setHint("");
        }
    }

    @Override
    public void setClickable(final boolean clickable) {
        super.setClickable(clickable);
        if (!clickable) {
            inputEdit.setFocusable(false);
            inputEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void setupListeners() {
        final TextField model = (TextField) field;
        // set edit text max length
        InputFilter[] filters = {new InputFilter.LengthFilter(model.getTextSize())};
        inputEdit.setFilters(filters);
        // 设置值
        setText(field.getFieldValue());
    }

    @Override
    public String getValue() {
        // Returns "" while the input does not exist yet.
        return inputEdit != null ? inputEdit.getText().toString() : "";
    }
}
