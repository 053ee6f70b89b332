/*
 * A custom view that splits its padded height into equal cells, one per section the adapter
 * reports. It draws each title centred in its cell and puts a filled circle behind the highlighted
 * one. Touch handling uses the system touch slop to tell a tap from a drag. A tap highlights and
 * reports the section under the finger on release, while a drag past the slop highlights and
 * reports a position on every move. While a finger is down the parent is asked not to intercept,
 * so a surrounding list does not take the gesture.
 */
package com.obnefen.volafox.widget.bubblescroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.bubblescroller.util.Geometry;

/**
 * 竖向分组索引条（如通讯录旁的 A–Z）：各分组标题等高排列，当前分组高亮并带圆形气泡；
 * 点击分组回调 onSectionClicked，按住拖动回调 onScrollPositionChanged。
 */
public class BubbleScroller extends View {

    private SectionScrollAdapter sectionScrollAdapter;
    private ScrollerListener scrollerListener;
    private int sectionCount;
    /**
     * -1 means no highlight. notifySectionsChangedInternal keeps it below sectionCount when the
     * adapter shrinks.
     */
    private int highlightSection = -1;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.sp2px(11));
        bubblePaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    public void setSectionScrollAdapter(SectionScrollAdapter sectionScrollAdapter) {
        this.sectionScrollAdapter = sectionScrollAdapter;
        notifySectionsChangedInternal();
    }

    /**
     * 分组数据变化后重新读取并重绘
     */
    public void notifySectionsChangedInternal() {
        // Call this after the adapter's data changes, because drawing and hit tests use only this
        // cached count.
        sectionCount = sectionScrollAdapter == null ? 0 : sectionScrollAdapter.getSectionCount();
        if (highlightSection >= sectionCount) {
            // E.g. highlight 5 becomes 2 when the count drops to 3, and -1 when there are no
            // sections.
            highlightSection = sectionCount - 1;
        }
        invalidate();
    }

    /**
     * 高亮某个分组（列表滚动时跟随）
     */
    public void showSectionHighlight(int sectionPosition) {
        highlightSection = sectionPosition;
        invalidate();
    }

    private float sectionHeight() {
        // The max guards against division by zero when there are no sections. E.g. height 520 with
        // 10 px padding at top and bottom and 25 sections gives 20 px per cell.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(sectionCount, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = sectionHeight();
        float x = getWidth() / 2f;
        // The bubble radius fits both the cell height and the view width.
        float radius = Math.min(cellHeight, getWidth()) / 2f;
        for (int i = 0; i < sectionCount; i++) {
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            if (i == highlightSection) {
                canvas.drawCircle(x, centerY, radius, bubblePaint);
                textPaint.setColor(getResources().getColor(R.color.white));
            } else {
                textPaint.setColor(getResources().getColor(R.color.font_color_gray));
            }
            // Shifting by half of ascent plus descent centres the glyphs vertically on centerY
            // instead of sitting them on it.
            float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
            // sectionCount is above 0 only when an adapter was set, so the adapter is non-null
            // inside this loop.
            canvas.drawText(sectionScrollAdapter.getSectionTitle(i), x, baseline, textPaint);
        }
    }

    /**
     * 手指高度下的分组，没有分组时为 -1
     */
    private int sectionAt(float y) {
        if (sectionCount == 0) {
            return -1;
        }
        // Truncating the ratio gives the cell index, e.g. y = 65 with top padding 10 and 20 px
        // cells gives 2. Clamping maps a finger above or below the bar to the first or last
        // section.
        int section = (int) ((y - getPaddingTop()) / sectionHeight());
        return Math.max(0, Math.min(section, sectionCount - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = y;
                dragging = false;
                // Stops a parent such as a list from taking the gesture once the finger lands
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger travels past the slop, the gesture stays a drag until the next
                // down.
                if (!dragging && Geometry.distance(downX, downY, event.getX(), y) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int section = sectionAt(y);
                    // Uses the full view height, not the padded area, and clamps to 0..1. E.g. y =
                    // 300 on a 600 px view gives 0.5.
                    float percentage = Math.max(0f, Math.min(1f, y / getHeight()));
                    if (section != -1) {
                        showSectionHighlight(section);
                    }
                    if (scrollerListener != null) {
                        // Called on every move once dragging, even with no sections, in which case
                        // section is -1.
                        scrollerListener.onScrollPositionChanged(percentage, section);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap on the section where the
                // finger lifted.
                if (!dragging) {
                    int section = sectionAt(y);
                    if (section != -1) {
                        showSectionHighlight(section);
                        if (scrollerListener != null) {
                            scrollerListener.onSectionClicked(section);
                        }
                    }
                }
                // Released on both up and cancel, so the parent can intercept later gestures.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
