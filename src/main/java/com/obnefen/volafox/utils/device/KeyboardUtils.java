/*
 * Shows or hides the soft keyboard through the system InputMethodManager. The Activity overload
 * finds the focused view and hands it to the View overload, which uses only that view's window
 * token.
 */
package com.obnefen.volafox.utils.device;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示和隐藏
 */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText, Context context) {
        // Focus is requested first because showSoftInput acts on the view that currently has input
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token identifies which window's keyboard is closed, and flags 0 adds no
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏当前获得焦点的输入框的键盘，没有焦点时不处理
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus, activity);
        }
    }
}
