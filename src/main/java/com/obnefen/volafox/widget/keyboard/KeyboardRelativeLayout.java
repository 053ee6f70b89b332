/*
 * Reports keyboard show or hide to a listener by watching this layout's height: any shrink counts
 * as shown and any growth as hidden, whatever caused it.
 */
package com.obnefen.volafox.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的 RelativeLayout：作为页面根布局时，键盘弹出会使其变矮，收起会使其恢复高度
 */
public class KeyboardRelativeLayout extends RelativeLayout {

    private OnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        this.onKeyboardStateChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, which is no keyboard change.
        if (oldh == 0 || h == oldh || onKeyboardStateChangedListener == null) {
            return;
        }
        // A change of width alone is ignored. A height going from 1800 to 1000 reports true, and
        // from 1000 back to 1800 reports false.
        onKeyboardStateChangedListener.onKeyboardStateChanged(h < oldh);
    }

    public interface OnKeyboardStateChangedListener {
        /**
         * @param isShow 键盘是否弹出
         */
        void onKeyboardStateChanged(boolean isShow);
    }
}
