/*
 * Refuses to intercept any move whose horizontal distance from the down point exceeds the vertical
 * one, so child views keep horizontal drags; otherwise ScrollView decides as usual.
 */
package com.obnefen.volafox.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的 ScrollView：横向滑动留给子控件
 */
public class VerticalScrollView extends ScrollView {

    private float downX;
    private float downY;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded and the down still goes to super, which needs it to
                // start tracking.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point on each move, e.g. dx 30 and dy 10 refuses; once
                // ScrollView has intercepted, later moves go to onTouchEvent and no longer reach
                // this check.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
