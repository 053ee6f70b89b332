/*
 * Presents a fixed array of CalendarViews as an effectively endless pager. It reports
 * Integer.MAX_VALUE pages and reuses views[page % length] for each page. Every view gets the same
 * touch-status listener on construction, and the views themselves serve as the page keys.
 */
package com.obnefen.volafox.widget.calendarview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历翻页适配器：页数不限，几个 CalendarView 轮流当作各页（第 n 页用 views[n % 长度]）。
 */
public class CustomViewPagerAdapter<V extends CalendarView> extends PagerAdapter {

    private final V[] views;

    public CustomViewPagerAdapter(V[] views, CalendarView.OnTouchStatusListener onTouchStatusListener) {
        this.views = views;
        for (V view : views) {
            view.setOnTouchStatusListener(onTouchStatusListener);
        }
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with three views, pages 4 and 7 both use views[1].
        V view = views[position % views.length];
        // 同一个 View 轮流用作多页，先从上一页摘下
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不摘除：这个 View 可能已被 instantiateItem 用作新的一页
    }
}
