/*
 * Keeps the last ten volume levels as a scrolling bar graph. Each update shifts the array by one
 * slot, drops the level at the far end, writes the new one into the freed slot and redraws.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.number.DisplayUtils;

/**
 * 语音输入时的音量波形：一排竖条，每来一个音量值整体移动一格，新值从一端进入。
 * updateForward 新值从左端进入向右移，updateBackward 新值从右端进入向左移。
 */
public class SpectrumView extends View {

    /**
     * 音量的最大值（讯飞音量 0–30，调用方传入一半）
     */
    private static final int MAX_LEVEL = 15;
    private static final int BAR_COUNT = 10;

    private final int[] levels = new int[BAR_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpectrumView(Context context) {
        this(context, null);
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void updateForward(int level) {
        // arraycopy handles the overlapping shift, so each level moves one slot right and the last
        // one is lost.
        System.arraycopy(levels, 0, levels, 1, BAR_COUNT - 1);
        levels[0] = level;
        invalidate();
    }

    public void updateBackward(int level) {
        System.arraycopy(levels, 1, levels, 0, BAR_COUNT - 1);
        levels[BAR_COUNT - 1] = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BAR_COUNT;
        float barWidth = slot / 2f;
        float centerY = getHeight() / 2f;
        float minHeight = DisplayUtils.dp2px(2);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Height is the level's share of MAX_LEVEL with a 2dp floor: level 15 or more fills
            // the view, and 0 or below draws the minimum.
            float barHeight = Math.max(minHeight, getHeight() * Math.min(levels[i], MAX_LEVEL) / (float) MAX_LEVEL);
            // Each bar is half its slot wide and centred in the slot.
            float left = slot * i + (slot - barWidth) / 2f;
            canvas.drawRect(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f, paint);
        }
    }
}
