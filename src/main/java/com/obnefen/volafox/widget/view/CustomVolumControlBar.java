/*
 * Draws max equal arcs around the largest centred circle that fits, starting at twelve o'clock and
 * going clockwise, with the first current arcs in the accent colour. setProgress stores both
 * counts and redraws.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.number.DisplayUtils;

/**
 * 分段圆环进度（音量条样式）：圆环分成 max 段，前 current 段用主题色，其余灰色。
 * 考勤统计里用来显示出勤天数/应出勤天数（按半天一段）。
 */
public class CustomVolumControlBar extends View {

    /**
     * 相邻两段之间的空隙，度
     */
    private static final float GAP_ANGLE = 2f;

    private int current;
    private int max;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomVolumControlBar(Context context) {
        this(context, null);
    }

    public CustomVolumControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dp2px(8));
    }

    public void setProgress(int current, int max) {
        this.current = current;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative max draws nothing, so 360/max is only computed for a positive count.
        if (max <= 0) {
            return;
        }
        // Half the stroke is inset so the ring's stroke stays inside the square.
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        RectF oval = new RectF(left, top, left + size - 2 * inset, top + size - 2 * inset);
        float segment = 360f / max;
        // A max of 10 gives 36° segments with 34° arcs; a max of 1 draws a full ring with no gap;
        // a max of 360 gives 1° segments and hits the 0.5° floor.
        float sweep = max > 1 ? Math.max(segment - GAP_ANGLE, 0.5f) : 360f;
        for (int i = 0; i < max; i++) {
            paint.setColor(getResources().getColor(i < current ? R.color.colorAccent : R.color.gray_normal_bg));
            canvas.drawArc(oval, -90 + segment * i, sweep, false, paint);
        }
    }
}
