/*
 * Numeric input field whose allowed decimal places come from the DecimalField digit setting.
 * setupListeners sets the length limit, the keyboard type and a matching regex, and validate
 * checks required input and then that regex.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputFilter;
import android.text.InputType;

import com.obnefen.volafox.ui.field.definition.DecimalField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

/**
 * 数值输入类型的字段
 */
public class DecimalFieldView extends InputFieldView {

    /**
     * Built in setupListeners; until then the empty pattern matches only an empty string, so
     * validate depends on setupListeners having run.
     */
    private String numberPattern = "";
    private int decimalPlaces = 0;

    @Override
    protected void setupListeners() {
        final DecimalField model = (DecimalField) field;
        decimalPlaces = model.getDigit();

        InputFilter[] filters = {new InputFilter.LengthFilter(model.getTextSize())};
        inputEdit.setFilters(filters);

        if (model.getDigit() == 0) {
            // Integer only – numeric keyboard
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // With digit 0 only digits pass: "15" passes, "15.5" fails.
            numberPattern = "^[0-9]+$";
        } else {
            // Decimal – class numeric + decimal
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Example with digit 2: "3", "3." and "3.25" pass; "3.255" and ".5" fail.
            numberPattern = "^[0-9]+(\\.[0-9]{0," + model.getDigit() + "})?$";
        }

        setText(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        if (field.isRequired() && StringUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtils.showToastMessage(context,"请选择" + field.getDisplayName());
            return false;
        }
        // Nonempty text must match the pattern; the toast states the allowed number of decimal
        // places.
        if (!StringUtils.isEmpty(inputEdit.getText().toString())
                && !inputEdit.getText().toString().matches(numberPattern)) {
            ToastUtils.showToastMessage(context,"请输入正确的" + field.getDisplayName() + "(" + decimalPlaces + "位小数)");
            return false;
        }
        return true;
    }
}
