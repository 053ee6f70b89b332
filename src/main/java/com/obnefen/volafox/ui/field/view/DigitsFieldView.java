/*
 * Signed integer input field: setupListeners limits length and restricts typed characters to
 * digits and '-', and validate requires an optional leading sign followed by at least one digit.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.obnefen.volafox.ui.field.definition.IntField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

/**
 * Integer input field accepting digits and '-'.
 */
public class DigitsFieldView extends InputFieldView {

    @Override
    protected void setupListeners() {
        final IntField model = (IntField) field;
        // set edit text max length
        InputFilter[] filters = {new InputFilter.LengthFilter(model.getTextSize())};
        inputEdit.setFilters(filters);
        inputEdit.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Typed characters are limited to digits and '-', so a '+' accepted by the pattern can
        // only arrive through setText.
        inputEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890-"));
        // 设置值
        setText(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        if (field.isRequired() && StringUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtils.showToastMessage(context,"请输入" + field.getDisplayName());
            return false;
        }
        // Examples: "-12" and "12" pass; "-", "1-2" and "--1" fail.
        final String pattern = "^(-|\\+)?\\d+$";
        if (!StringUtils.isEmpty(inputEdit.getText().toString())
                && !inputEdit.getText().toString().matches(pattern)) {
            ToastUtils.showToastMessage(context,"请输入正确" + field.getDisplayName());
            return false;
        }
        return true;
    }
}
