/*
 * Adds a tap-to-clear icon to the right compound-drawable slot of an EditText. attachClearButton
 * wires three listeners. A ClearIconWatcher shows or hides the icon as the text becomes non-empty
 * or empty. A focus listener hides the icon when focus leaves or the text is empty. The shared
 * clearTouchListener empties the field when its right edge is tapped while the icon is present.
 * The left, top and bottom drawables are passed through unchanged each time.
 */
package com.obnefen.volafox.utils.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jiaying.jxtpro.R;

public class EditTextClearHelper {

    public static void attachClearButton(Context context, EditText textView) {
        Drawable cleanDrawable = context.getResources().getDrawable(R.drawable.icon_clear_edit);
        textView.addTextChangedListener(new ClearIconWatcher(textView, cleanDrawable));
        // setOnTouchListener replaces any touch listener already set on the view; the listener is
        // one static instance with no state, shared by every attached field.
        textView.setOnTouchListener(clearTouchListener);
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextView textView = (TextView) v;
                CharSequence text = textView.getText();

                // Index 2 of getCompoundDrawables is the right slot, the one the clear icon
                // occupies.
                Drawable[] drawables = textView.getCompoundDrawables();
                if (!hasFocus) { // 无焦点时隐藏清除按钮
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
                } else if (TextUtils.isEmpty(text)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], cleanDrawable, drawables[3]);
                }
            }
        });
    }

    public static class ClearIconWatcher implements TextWatcher {
        private EditText editText;
        private Drawable clearIcon;
        /**
         * Starts true. afterTextChanged sets it false when it puts the icon in place and true when
         * it removes it, so the drawables are only rewritten when the text switches between empty
         * and non-empty.
         */
        private boolean clearIconShown = true;

        public ClearIconWatcher(EditText editText, Drawable clearIcon) {
            this.editText = editText;
            this.clearIcon = clearIcon;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Drawable[] drawables = editText.getCompoundDrawables();
            if (TextUtils.isEmpty(s)) {
                if (!clearIconShown) { // 隐藏清除按钮
                    editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
                    clearIconShown = true;
                }
            } else {
                if (clearIconShown) { // 显示清除按钮
                    editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearIcon, drawables[3]);
                    clearIconShown = false;
                }
            }
        }
    }

    public static View.OnTouchListener clearTouchListener = new View.OnTouchListener() {
        /**
         * 清空文本后临时置空 InputType 再分发事件，防止软键盘无法自动弹出
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast means this listener may only be set on EditText views.
            EditText editText = (EditText) v;
            if (editText.isInTouchMode()) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getX();


                    // While the icon is shown, any UP within the rightmost 100 pixels counts as a
                    // tap on the clear icon, whatever the icon's actual width or the screen density.
                    if (x > v.getWidth() - 100 && editText.getCompoundDrawables()[2] != null) {  // 监听点中右Drawable
                        if(!TextUtils.isEmpty(editText.getText())){ // 文本框不为空
                            // Setting empty text fires afterTextChanged, letting the
                            // ClearIconWatcher remove the icon.
                            editText.setText("");
                            int inType = editText.getInputType();
                            editText.setInputType(InputType.TYPE_NULL);
                            editText.onTouchEvent(event);
                            editText.setInputType(inType);
                            // Returning true consumes this UP; every other touch returns false, so
                            // the EditText handles it normally.
                            return true;
                        }
                    }
                    break;
                }
            }
            return false;
        }
    };
}
