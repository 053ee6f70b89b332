/*
 * Click listener that sends every click on the view it is attached to, along with that view, to
 * onReloadClick of the fragment given to create.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class HomePlanListFragmentClickListener implements View.OnClickListener {
    private final HomePlanListFragment fragment;

    private HomePlanListFragmentClickListener(HomePlanListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HomePlanListFragment fragment) {
        return new HomePlanListFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along, so the fragment can tell which view fired if it shares
        // this handler.
        this.fragment.onReloadClick(view);
    }
}
