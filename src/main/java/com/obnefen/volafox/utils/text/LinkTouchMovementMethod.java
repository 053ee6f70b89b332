/*
 * Movement method that routes taps on TouchableSpan ranges to the span and turns a held press into
 * a long click on the TextView's parent. A DOWN posts longPressRunnable with the system long-press
 * timeout and marks the parent pressed; an UP before the timeout cancels it. Both fields are
 * per-instance state tied to the last touched TextView, so an instance shared between views tracks
 * only the latest one.
 */
package com.obnefen.volafox.utils.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.obnefen.volafox.utils.AppLogger;

/**
 * html页面link事件与长点击状态下的处理
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private TextView lastTextView;

    /**
     * Set true when the delayed long press fires and reset on each DOWN. While it is true, span
     * taps are ignored and the closing UP is consumed, so no click follows the long press.
     */
    private boolean longPressTriggered = false;
    // 长按延时事件
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // 先标记为长按触发事件
            longPressTriggered = true;
            // 回传长按事件
            if (null != lastTextView && null != lastTextView.getParent()) {
                ((View) lastTextView.getParent()).performLongClick();
            } else {
                AppLogger.logInfo("--LinkTouchMovementMethod--mLongClickCallBack----为空----");
            }
        }
    };

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        // CANCEL drops the pending long press and the pressed state; only DOWN and UP are
        // intercepted, and every other action goes straight to LinkMovementMethod.
        if (action == MotionEvent.ACTION_CANCEL) {
            widget.removeCallbacks(longPressRunnable);
            ((View) widget.getParent()).setPressed(false);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_DOWN) {  // 认为按下仅仅触发 longPress 事件
                // 长按延时回掉
                longPressTriggered = false;
                lastTextView = widget;
                widget.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                // 背景颜色触发
                View view = (View) widget.getParent();
                view.setPressed(true);

            } else {
                if (!longPressTriggered) {  // 取消长按回掉
                    widget.getHandler().removeCallbacks(longPressRunnable);
                }
                View view = (View) widget.getParent();
                view.setPressed(false);
            }

            // start 这里是处理点击时效果是根据 具体点击文字高亮 的处理
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: a touch at x 120 with 16 px total
            // left padding and 30 px horizontal scroll lands at 134 in the layout.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only TouchableSpan ranges are checked; a tap on one returns below, so
            // LinkMovementMethod never sees that DOWN or UP.
            TouchableSpan[] link = buffer.getSpans(off, off, TouchableSpan.class);
            if (link.length != 0 && !longPressTriggered) { // 长按事件触发后取消创建事件
                if (action == MotionEvent.ACTION_UP) {
                    link[0].handleTouch(widget, event);
                } else if (action == MotionEvent.ACTION_DOWN) { // 该点击事件会把点击其他位置时widget自身的点击事件不弹起；
                    link[0].handleTouch(widget, event);
                    // 选种spanable 文字 以高亮显示
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else { // 点击不是文字
                // Touching plain text clears any span highlight left by an earlier DOWN.
                Selection.removeSelection(buffer);
                if (longPressTriggered && action == MotionEvent.ACTION_UP) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
