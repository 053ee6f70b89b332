/*
 * Lets an editor field register a callback for focus changes.
 */
package com.obnefen.volafox.ui.field.listener;

public interface EditorListener {
   //设置获取焦点回调
   void setFocusCallback(FocusCallback callback);
}
