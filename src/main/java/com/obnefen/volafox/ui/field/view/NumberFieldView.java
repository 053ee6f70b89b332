/*
 * Money input field built from a MoneyField: setupListeners appends the display text to the label
 * in brackets, picks an integer or decimal keyboard from the digit count and builds the regex that
 * validate applies. validate rejects empty required input, then any nonempty text that does not
 * match. setClickable(false) also removes focusability.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputType;

import com.obnefen.volafox.ui.field.definition.MoneyField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

/**
 * 数值输入类型的字段
 */
public class NumberFieldView extends InputFieldView {
    /**
     * Stays empty until setupListeners builds it from the digit count.
     */
    private String pattern = "";
    private int decimalPlaces;

    @Override
    public void setClickable(final boolean clickable) {
        super.setClickable(clickable);
        if (!clickable) {
            inputEdit.setFocusable(false);
            inputEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void setupListeners() {
        final MoneyField model = (MoneyField) field;
        decimalPlaces = model.getDigit();
        // Example: display name "Price" with display text "USD" shows "Price(USD)".
        nameView.setText(model.getDisplayName() + "(" + model.getDisplayText() + ")");
        if (model.getDigit() == 0) {
            // Integer only – numeric keyboard
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Decimal – class numeric + decimal
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // The pattern is built for every digit count. With digit 0 it is "^[0-9]+(\.[0-9]{0,0})?$",
        // so "15" passes and "15.5" fails.
        pattern = "^[0-9]+(\\.[0-9]{0," + model.getDigit() + "})?$";
        setText(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        if (field.isRequired() && StringUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtils.showToastMessage(context,"请输入" + field.getDisplayName());
            return false;
        }
        if (!StringUtils.isEmpty(inputEdit.getText().toString())
                && !inputEdit.getText().toString().matches(pattern)) {
            ToastUtils.showToastMessage(context,"请输入正确的" + field.getDisplayName() + "(" + decimalPlaces + "位小数)");
            return false;
        }
        return true;
    }
}
