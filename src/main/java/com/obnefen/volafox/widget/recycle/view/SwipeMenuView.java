/*
 * Measures the first child at the full offered width and the others at their own width and the
 * first child's height, then lays them side by side, so the menus start past the right edge.
 * Dragging left raises scrollX to reveal them, clamped to the total menu width, and release snaps
 * to open or closed. onInterceptTouchEvent and onTouchEvent share the down point and drag flag, so
 * a drag can start in either one.
 */
package com.obnefen.volafox.widget.recycle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jiaying.jxtpro.R;

/**
 * 侧滑菜单：第一个子 View 是内容，占满宽度；其余子 View 是菜单，依次排在内容右侧，
 * 向左滑动露出，松手时滑过菜单一半则停在打开位置，否则关闭。
 */
public class SwipeMenuView extends ViewGroup {

    private boolean mSwipeEnable = true;
    private boolean mDragging;
    /**
     * X of the down event, used to test the touch slop; mLastX is the previous move's X, used for
     * scrolling step by step.
     */
    private float mDownX;
    private float mLastX;
    private final int mTouchSlop;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    /**
     * 关闭菜单，返回关闭前是否处于打开状态
     */
    public boolean close() {
        // Any nonzero scroll counts as open, including a partly dragged state.
        if (getScrollX() != 0) {
            // Jumps straight to closed without animation.
            scrollTo(0, 0);
            return true;
        }
        return false;
    }

    /**
     * 关闭列表中任一行打开的菜单，返回是否有菜单处于打开状态
     */
    public static boolean closeAll(ViewGroup list) {
        boolean closed = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Looks up the menu by id in each row of the list; rows without it are skipped, and
            // every open row is closed, not just the first.
            View menu = list.getChildAt(i).findViewById(R.id.swipe_menu_view);
            if (menu instanceof SwipeMenuView && ((SwipeMenuView) menu).close()) {
                closed = true;
            }
        }
        return closed;
    }

    private int getMenuWidth() {
        int width = 0;
        // Starts at 1 to skip the content child.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the offered width with the parent's height spec, and its
            // height becomes the row height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            // Menu children choose their own width and take exactly the content's height.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The width is the spec's size whatever the mode, so the view always fills the offered
        // width.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // E.g. content 1080 wide and two menus 200 wide: the menus lie at 1080–1280 and
            // 1280–1480, off screen until scrolled in.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once horizontal movement from the down point passes the touch slop, the gesture
                // is taken from the child; vertical movement is ignored here.
                if (mSwipeEnable && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev);
                }
                break;
        }
        // True only after a drag starts, so taps still reach the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When no child took the down event, the drag starts here instead of in
                // onInterceptTouchEvent.
                if (!mDragging && mSwipeEnable && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev);
                    // 已开始拖动，取消本次点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The cancel goes to the base View handling so it drops its pending press and
                    // click.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX; it is clamped between 0, closed, and
                    // the total menu width, fully open.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // E.g. menus 400px wide: released at scrollX 250 snaps open to 400, at exactly
                    // 200 snaps closed to 0, since it needs more than half.
                    scrollTo(getScrollX() * 2 > getMenuWidth() ? getMenuWidth() : 0, 0);
                    return true;
                }
                break;
        }
        // Returning true while swipe is enabled keeps the move events coming here even when the
        // view is not clickable.
        return super.onTouchEvent(ev) || mSwipeEnable;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        if (getParent() != null) {
            // Stops the list and other ancestors from taking the gesture as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
