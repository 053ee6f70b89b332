/*
 * Input field that shows the saved value in a disabled, unfocusable edit box.
 */
package com.obnefen.volafox.ui.field.view;

/**
 *  只读不能选择
 *
 */
public class ReadOnlyLinkManFieldView extends InputFieldView {


    @Override
    protected void setupListeners() {
        setText(field.getFieldValue());
        inputEdit.setFocusable(false);
        inputEdit.setEnabled(false);
    }
}
