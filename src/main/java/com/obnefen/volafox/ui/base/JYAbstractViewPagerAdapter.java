/*
 * Supplies ViewPager pages from a list, building each page view once through the subclass's
 * createView and keeping it in a position-keyed cache until the pager destroys that page; because
 * instantiateItem returns the view itself, isViewFromObject is an identity check.
 */
package com.obnefen.volafox.ui.base;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class JYAbstractViewPagerAdapter<T> extends PagerAdapter {
    protected List<T> items;
    private SparseArray<View> viewCache;

    public JYAbstractViewPagerAdapter(List<T> items) {
        this.items = items;
        // The cache is sized from the list, so items must not be null.
        viewCache = new SparseArray<>(items.size());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = createView(position);
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewCache.get(position));
        // Dropping the cache entry means a page that returns is rebuilt by createView instead of
        // reused.
        viewCache.remove(position);
    }

    /**
     * 创建用于显示在 ViewPager 中的 View
     */
    public abstract View createView(int position);

}
