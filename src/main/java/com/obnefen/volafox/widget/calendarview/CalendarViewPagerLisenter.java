/*
 * A ViewPager listener that maps the selected page to an index in the adapter's array of reused
 * CalendarViews. When that index changes, the new view continues from the previous one. The
 * direction depends on whether the new index follows the old one cyclically, and the stored date
 * list is passed on as highlights.
 */
package com.obnefen.volafox.widget.calendarview;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * 日历翻页监听：记下当前页用的是第几个 CalendarView；翻到新页时让它接着上一页往后或往前一个月（周）。
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

    private final CalendarView[] views;
    private int position;
    private ArrayList<String> dateList;

    public CalendarViewPagerLisenter(CustomViewPagerAdapter<? extends CalendarView> adapter) {
        this.views = adapter.getAllItems();
    }

    /**
     * 当前页所用 CalendarView 在数组中的下标。
     */
    public int getPosition() {
        return position;
    }

    /**
     * 有数据的日期，翻页时标在新的一页上。
     */
    public void setDateList(ArrayList<String> dateList) {
        this.dateList = dateList;
    }

    @Override
    public void onPageSelected(int page) {
        int index = page % views.length;
        if (index != position) {
            // With three views, moving from index 2 to 0 matches (2 + 1) % 3 and counts as
            // forward. Any other change counts as backward.
            int step = index == (position + 1) % views.length ? 1 : -1;
            views[index].slideFrom(views[position], step, dateList);
            position = index;
        }
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
