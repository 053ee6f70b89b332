/*
 * Replaces a run of text with a filled rounded tag: getSize reserves its width on the line, and
 * draw paints the box and then the text and suffix on top of it. Both go through textWidth, so the
 * box always fits what is drawn.
 */
package com.obnefen.volafox.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.obnefen.volafox.utils.number.DisplayUtils;

/**
 * 圆角背景标签：把所覆盖的文字画成带背景色的圆角标签，标签之间留有间隔
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int radius;
    /**
     * 画在文字后面的内容，删除标签用来画“×”
     */
    protected String suffix = "";
    private final int padding = DisplayUtils.dp2px(6);
    private final int margin = DisplayUtils.dp2px(4);

    /**
     * @param radius 圆角半径，px
     */
    public RadiusBackgroundSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    private float textWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end) + paint.measureText(suffix);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Draw fills only the text plus two paddings, which leaves the margin blank on the right
        // as the gap to the next tag. For example, with 40px text, padding 12 and margin 8, 72 is
        // reserved and 64 is filled.
        return (int) (textWidth(paint, text, start, end) + 2 * padding + margin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        // The box spans from the ascent to the descent around baseline y, grown by half a padding
        // above and below.
        RectF rect = new RectF(x, y + paint.ascent() - padding / 2f, x + textWidth(paint, text, start, end) + 2 * padding,
                y + paint.descent() + padding / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text.subSequence(start, end) + suffix, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
