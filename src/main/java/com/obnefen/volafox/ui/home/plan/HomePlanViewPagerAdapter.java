/*
 * Feeds a pager of week pages. getCount reports 100000 pages, and each page is a
 * HomePlanListFragment given its index through the position argument. The fragment reads its week
 * as an offset from page 50000. Arrow taps inside a page call onArrowClick with that page's index
 * to move one page. setPrimaryItem records the shown page so callers can reach it through
 * getCurrentFragment.
 */
package com.obnefen.volafox.ui.home.plan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.AppLogger;

public class HomePlanViewPagerAdapter extends FragmentStatePagerAdapter {

    public HomePlanViewPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    private ViewPager viewPager;

    /**
     * Moves one page from the fragment's own position, captured when the page is created or restored, not from the pager's
     * current item.
     */
    final void onArrowClick(int position, View view) {
        if (view.getId() == R.id.arrow_last) {
            viewPager.setCurrentItem(position - 1);
        } else if (view.getId() == R.id.arrow_next) {
            viewPager.setCurrentItem(position + 1);
        }

    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private HomePlanListFragment currentFragment;

    @Override
    public Fragment getItem(int position) {
        HomePlanListFragment fragment = new HomePlanListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setArrowClickListener(view -> onArrowClick(position, view));
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fragments restored from saved state do not pass through getItem, and the listener is
        // only a field. It is therefore set again here for every page the pager instantiates.
        HomePlanListFragment fragment = (HomePlanListFragment) super.instantiateItem(container, position);
        fragment.setArrowClickListener(view -> onArrowClick(position, view));
        return fragment;
    }

    public HomePlanListFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return 100000;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        AppLogger.logDebug("----setPrimaryItem--" + position);
        currentFragment = (HomePlanListFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
