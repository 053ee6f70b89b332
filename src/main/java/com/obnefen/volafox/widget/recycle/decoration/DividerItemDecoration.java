/*
 * Draws a horizontal line under every item of a vertical list. getItemOffsets reserves mHeight
 * pixels below each item, and onDraw fills that strip across the list's padded width. The
 * constructor is private, so instances come only from Builder, which derives the height from
 * screen density and defaults the colour to light grey.
 */
package com.obnefen.volafox.widget.recycle.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分隔线：每个 item 下方画一条 0.5dp（至少 1px）的线。用 Builder 创建。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    private DividerItemDecoration(int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the last item also gets a line below it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's inner width between its left and right padding, not the
        // child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starting below the child's bottom margin keeps the line in the reserved band rather
            // than over the margin space.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {

        private final Context context;
        private int color = Color.LTGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerItemDecoration build() {
            // Half a dp is truncated to an int and floored at 1: density 3.0 gives 1.5, so 1px;
            // 4.0 gives 2px; 1.0 gives 0, raised to 1px. The context is used only here.
            return new DividerItemDecoration(color, Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f)));
        }
    }
}
