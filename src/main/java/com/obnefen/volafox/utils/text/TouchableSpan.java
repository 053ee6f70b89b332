/*
 * Base for character styles that restyle text and take touches; LinkTouchMovementMethod passes
 * DOWN and UP to handleTouch.
 */
package com.obnefen.volafox.utils.text;

import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchableSpan extends CharacterStyle implements UpdateAppearance {

    /**
     * 处理触摸事件
     */
    public abstract boolean handleTouch(View widget, MotionEvent event);

}
