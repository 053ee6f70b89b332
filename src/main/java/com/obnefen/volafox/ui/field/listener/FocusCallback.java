/*
 * Callback told when an EditText gains or loses focus.
 */
package com.obnefen.volafox.ui.field.listener;

import android.widget.EditText;

public interface FocusCallback {
   //焦点改变回调
   public void onFocusChanged(EditText editText, boolean hasFocus);
}
