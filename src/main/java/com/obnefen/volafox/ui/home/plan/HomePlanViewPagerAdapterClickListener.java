/*
 * Click listener tied to one pager position. create captures the adapter and the position, and
 * every click calls onArrowClick with that fixed position and the clicked view.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class HomePlanViewPagerAdapterClickListener implements View.OnClickListener {
    private final HomePlanViewPagerAdapter adapter;
    /**
     * Fixed when the listener is built. A listener made for position 2 reports 2 on every click.
     */
    private final int position;

    private HomePlanViewPagerAdapterClickListener(HomePlanViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(HomePlanViewPagerAdapter adapter, int i) {
        return new HomePlanViewPagerAdapterClickListener(adapter, i);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onArrowClick(this.position, view);
    }
}
