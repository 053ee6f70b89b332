/*
 * Reserves a band of mDividerWidth pixels on the right and bottom of every grid cell in
 * getItemOffsets, then fills those bands with the paint colour in onDraw. Both methods must use
 * the same width, or lines leave gaps or cover item content.
 */
package com.obnefen.volafox.widget.recycle.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分隔线：每个 item 右侧和下方留出 dividerWidth 像素并画成指定颜色。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerWidth;

    public DividerGridItemDecoration(int dividerWidth, int color) {
        mDividerWidth = dividerWidth;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top get no offset, so cells in the first column and first row have no line on
        // their outer edge; e.g. width 2 gives each cell 2px to its right and 2px below.
        outRect.set(0, 0, mDividerWidth, mDividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently laid out are drawn, and onDraw runs before the item views are
        // drawn, so the lines sit underneath them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // 右侧竖线和下方横线（横线包含右下角）
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerWidth, child.getBottom(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mDividerWidth, child.getBottom() + mDividerWidth, mPaint);
        }
    }
}
