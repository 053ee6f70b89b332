/*
 * On touch release, finds the text line under the finger, checks each RadiusDeleteSpan lying
 * wholly on that line, and calls onClick on the first whose horizontal extent holds the touch x.
 * Every other event, and a release that hits no span, gets the normal arrow-key editing behaviour.
 * One shared instance is created on first use of getInstance.
 */
package com.obnefen.volafox.widget.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 输入框的光标移动方式：照常编辑，另外点中 RadiusDeleteSpan 标签时回调它的 onClick
 */
public class ClickableMovementMethod extends ArrowKeyMovementMethod {

    /**
     * Shared by every widget that uses getInstance.
     */
    private static ClickableMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && widget.getLayout() != null) {
            Layout layout = widget.getLayout();
            // Converts the touch from view coordinates to layout coordinates by removing padding
            // and adding scroll.
            float x = event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            for (RadiusDeleteSpan span : buffer.getSpans(lineStart, lineEnd, RadiusDeleteSpan.class)) {
                int start = buffer.getSpanStart(span);
                int end = buffer.getSpanEnd(span);
                // Spans that run onto another line are skipped, so only a span contained in a
                // single line can be clicked.
                if (start < lineStart || end > lineEnd) {
                    continue;
                }
                float left = layout.getPrimaryHorizontal(start);
                // A span ending at the line end uses the line's right edge, so its hit area
                // reaches the visible end of the line.
                float right = end == lineEnd ? layout.getLineRight(line) : layout.getPrimaryHorizontal(end);
                // Left edge inclusive, right exclusive, e.g. a span drawn from 40 to 120 px
                // accepts x 40 but not x 120.
                if (x >= left && x < right) {
                    span.onClick(widget);
                    // Consuming the release keeps the default handling from running for this
                    // touch.
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
