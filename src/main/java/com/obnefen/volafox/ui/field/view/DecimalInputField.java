/*
 * Edits a percentage value whose allowed number of decimal places comes from the field definition,
 * and checks the typed text against a pattern built from that count when validating.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputType;

import com.obnefen.volafox.ui.field.definition.PercentageField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

/**
 * 小数点后位数由字段定义；
 * <p/>
 * 条件： <br/>
 * 1、如果字段为必填字段，当值为空时，点击保存时提示[请输入……]； <br/>
 * 2、输入的内容如果不是数字或者小数点后超出规定位数，点击保存时提示[请输入正确的……（n位小数）]；
 */
public class DecimalInputField extends InputFieldView {
    /**
     * Both are set by setupListeners, so validate gives meaningful results only after
     * setupListeners has run.
     */
    private int decimalDigits = 0;
    private String numberPattern = "";

    @Override
    protected void setupListeners() {
        PercentageField percentageField = (PercentageField) field;
        decimalDigits = percentageField.getDigit();
        nameView.setText(percentageField.getDisplayName() + "(%)");
        if (percentageField.getDigit() == 0) {
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // For a digit count of 2 the pattern is ^[0-9]+(\.[0-9]{0,2})?$, which accepts 12, 12. and
        // 12.34 but rejects 12.345 and .5.
        numberPattern = "^[0-9]+(\\.[0-9]{0," + percentageField.getDigit() + "})?$";
        setText(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        boolean result = false;
        if (field.isRequired() && (StringUtils.isEmpty((CharSequence) inputEdit.getText().toString()))) {
            ToastUtils.showToastMessage(context, "请输入" + field.getDisplayName());
        } else {
            // An empty value passes when the field is not required, because the required and empty
            // case is handled above.
            if (!StringUtils.isEmpty((CharSequence) inputEdit.getText().toString())) {
                if (inputEdit.getText().toString().matches(numberPattern)) {
                    result = true;
                } else {
                    ToastUtils.showToastMessage(context, "请输入正确的" + field.getDisplayName() + "(" + decimalDigits + "位小数)");
                }
            } else {
                result = true;
            }
        }
        return result;
    }
}
