/*
 * Moves the cursor of the given EditText to the end after each text change; subclasses that
 * override afterTextChanged must call super to keep that.
 */
package com.obnefen.volafox.widget.plusreduce;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框监听的基类：只需覆写 afterTextChanged，每次变化后把光标移到所给输入框的末尾
 * （代码 setText 之后光标也不会停在开头）。
 */
public class MineTextWatcher implements TextWatcher {

    private final EditText editText;

    public MineTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Uses the field's current text length, e.g. 5 for "hello", putting the cursor after the
        // last character.
        editText.setSelection(editText.getText().length());
    }
}
