/*
 * A vertical LinearLayout of six rows of seven TextView cells. They are built once in the
 * constructor and refilled in place by fillDate, which walks a Calendar one day per cell.
 * mShowDate picks the month or week shown, mClickDate the selected day, and highlights the dates
 * coloured as having data. switchStyle, backToday, backTodayOnlyMonth and cell clicks update this
 * state and call fillDate, while setClikCustomDate only stores it until the next refill. Week
 * style keeps only the first row visible. A pager moves between pages through slideFrom, which
 * copies style and selection from the previous instance. Vertical swipes are taken away from the
 * cells and reported as collapse or expand requests.
 */
package com.obnefen.volafox.widget.calendarview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历控件：月样式显示一个月的日期格子（6 行 × 7 列，周日在前），周样式只显示所选日期所在的一周。
 * 点击某天回调 CallBack.clickDate；上滑收起为周样式、下滑展开为月样式时回调 OnTouchStatusListener。
 */
public class CalendarView extends LinearLayout {

    /** 月样式 */
    public static final int MONTH_STYLE = 0;
    /** 周样式 */
    public static final int WEEK_STYLE = 1;
    private static final int TOTAL_ROW = 6;
    private static final int TOTAL_COL = 7;

    public interface CallBack {
        /** 显示的月份（或周）变了 */
        void changeDate(CustomDate date);

        /** 点击了某天 */
        void clickDate(CustomDate date);

        /** 格子高度量出后回调 */
        void onMesureCellHeight(int cellSpace);
    }

    public interface OnTouchStatusListener {
        /** true：收起为周样式；false：展开为月样式 */
        void statusChange(boolean statusChange);
    }

    private final CallBack mCallBack;
    private OnTouchStatusListener onTouchStatusListener;
    private final TextView[][] cells = new TextView[TOTAL_ROW][TOTAL_COL];
    /**
     * The date behind each cell, kept in step with cells so a click maps straight to its date.
     */
    private final CustomDate[][] cellDates = new CustomDate[TOTAL_ROW][TOTAL_COL];
    private int style;
    /** 显示的月份；周样式时显示它所在的一周 */
    private CustomDate mShowDate = new CustomDate();
    private CustomDate mClickDate;
    /**
     * Matched against CustomDate.showDateFormat by exact string equality.
     */
    private ArrayList<String> highlights = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY;

    public CalendarView(Context context, int style, CallBack mCallBack) {
        super(context);
        this.style = style;
        this.mCallBack = mCallBack;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        for (int i = 0; i < TOTAL_ROW; i++) {
            LinearLayout row = new LinearLayout(context);
            for (int j = 0; j < TOTAL_COL; j++) {
                final int r = i, c = j;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // r and c are final copies, so each listener keeps its own cell position.
                cell.setOnClickListener(v -> onCellClick(r, c));
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                cells[i][j] = cell;
            }
            // Each row is a fixed 40 dp tall, converted with the display density, e.g. 120 px at
            // density 3.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (40 * context.getResources().getDisplayMetrics().density)));
        }
        // Filled once here, so a new view shows a grid before any other call.
        fillDate();
    }

    public void setOnTouchStatusListener(OnTouchStatusListener onTouchStatusListener) {
        this.onTouchStatusListener = onTouchStatusListener;
    }

    /**
     * 按样式排出格子：月样式从当月 1 日所在周的周日起排 6 周，周样式从显示日期所在周的周日起排 7 天。
     */
    private void fillDate() {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields, so only the date set below affects the walk.
        calendar.clear();
        if (style == MONTH_STYLE) {
            calendar.set(mShowDate.year, mShowDate.month - 1, 1);
            // Steps back from the 1st by the count DateUtils2 gives for the month. All 42 cells
            // are then filled, whatever the month's length.
            calendar.add(Calendar.DAY_OF_MONTH, -DateUtils2.getFirstWeekdayOfMonth(mShowDate.year, mShowDate.month));
        } else {
            calendar.set(mShowDate.year, mShowDate.month - 1, mShowDate.day);
            // DAY_OF_WEEK is 1 for Sunday, so adding 1 - dayOfWeek lands on that week's Sunday.
            // E.g. a Wednesday (4) moves back 3 days.
            calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        }
        for (int i = 0; i < TOTAL_ROW; i++) {
            // Week style shows only row 0, but all six rows are still filled, and the hidden rows
            // hold the following weeks.
            getChildAt(i).setVisibility(style == MONTH_STYLE || i == 0 ? View.VISIBLE : View.GONE);
            for (int j = 0; j < TOTAL_COL; j++) {
                CustomDate date = new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                cellDates[i][j] = date;
                TextView cell = cells[i][j];
                cell.setText(String.valueOf(date.day));
                // Compares formatted strings, so a cell matches the selection by date alone, not
                // by object identity.
                boolean clicked = mClickDate != null && date.showDateFormat().equals(mClickDate.showDateFormat());
                boolean otherMonth = style == MONTH_STYLE && date.month != mShowDate.month;
                cell.setSelected(clicked);
                // Colour priority: the selected day is white, then days from another month use the
                // hint colour, then highlighted dates, and everything else is black. otherMonth is
                // never true in week style.
                cell.setTextColor(ContextCompat.getColor(getContext(), clicked ? R.color.white
                        : otherMonth ? R.color.font_color_hint : highlights.contains(date.showDateFormat())
                        ? R.color.color_org : R.color.font_color_black));
                // 0 is fully transparent, which clears the background left by an earlier
                // selection.
                cell.setBackgroundColor(clicked ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : 0);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void onCellClick(int row, int col) {
        // The clicked date also becomes the shown date, so clicking a spill-over day from the next
        // month moves the grid to that month.
        setClikCustomDate(cellDates[row][col]);
        fillDate();
        mCallBack.clickDate(cellDates[row][col]);
    }

    public CustomDate getClikCustomDate() {
        return mClickDate;
    }

    /**
     * 设为点击日期，并显示它所在的月（周）。
     */
    public void setClikCustomDate(CustomDate date) {
        mClickDate = date;
        // Does not refill the cells. The grid changes only on the next fillDate, reached through
        // switchStyle, a click or backTodayOnlyMonth.
        mShowDate = new CustomDate(date.year, date.month, date.day);
    }

    /**
     * 换样式并标出有数据的日期（yyyy-MM-dd）。
     */
    public void switchStyle(int style, ArrayList<String> highlights) {
        this.style = style;
        // Passing null clears the highlights instead of keeping the old ones.
        this.highlights = highlights == null ? new ArrayList<String>() : highlights;
        fillDate();
    }

    /**
     * 回到今天，并选中今天。
     */
    public void backToday() {
        mClickDate = new CustomDate();
        backTodayOnlyMonth();
    }

    /**
     * 回到今天所在的月（周），点击日期不变。
     */
    public void backTodayOnlyMonth() {
        mShowDate = new CustomDate();
        fillDate();
        // The callback gets the new shown date even when the month did not change.
        mCallBack.changeDate(mShowDate);
    }

    /**
     * 翻页：接着上一页的日期往后（step 为 1）或往前（step 为 -1）一个月（周样式为一周），
     * 样式与点击日期随上一页。
     */
    void slideFrom(CalendarView previous, int step, ArrayList<String> highlights) {
        style = previous.style;
        mClickDate = previous.mClickDate;
        CustomDate showDate = previous.mShowDate;
        if (style == MONTH_STYLE) {
            mShowDate = new CustomDate(showDate.year, showDate.month + step, 1);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The lenient Calendar normalises day overflow, e.g. 28 March plus 7 becomes 4 April.
            calendar.set(showDate.year, showDate.month - 1, showDate.day + 7 * step);
            mShowDate = new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        // Refills the grid with the new highlights before reporting the changed date.
        switchStyle(style, highlights);
        mCallBack.changeDate(mShowDate);
    }

    /**
     * 竖向滑过一定距离时拦下触摸（格子不再当作点击），抬手时按方向回调收起或展开。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down event is never intercepted, so the cells still receive it and a tap stays a
        // click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        float dy = ev.getY() - downY;
        // Intercepts only a move that goes past the slop vertically and is more vertical than
        // horizontal, which leaves horizontal swipes to the pager.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop
                && Math.abs(dy) > Math.abs(ev.getX() - downX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        // downY was recorded in onInterceptTouchEvent. The up event counts as a swipe only when it
        // lands past the slop.
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) > touchSlop && onTouchStatusListener != null) {
            boolean up = dy < 0;
            // Reports only a change of style: an upward swipe in month style collapses (true), and
            // a downward swipe in week style expands (false). The other two cases are ignored.
            if (up == (style == MONTH_STYLE)) {
                onTouchStatusListener.statusChange(up);
            }
        }
        // Returns true for every event that reaches it, so the rest of the gesture keeps coming
        // here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Reports row 0's height only when the bounds change. Row 0 is visible in both styles.
            mCallBack.onMesureCellHeight(getChildAt(0).getHeight());
        }
    }
}
