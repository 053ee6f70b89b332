/*
 * Bridges the adapter's generic item click callback to the fragment. It passes the clicked view,
 * its holder, the item and its position to onPlanItemClick.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.home.bean.HomePlanBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class HomePlanListFragmentItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final HomePlanListFragment fragment;

    private HomePlanListFragmentItemClickListener(HomePlanListFragment fragment) {
        this.fragment = fragment;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(HomePlanListFragment fragment) {
        return new HomePlanListFragmentItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int i) {
        // The cast throws ClassCastException for any item that is not a HomePlanBean, so the
        // adapter using this listener must hold only HomePlanBean items.
        this.fragment.onPlanItemClick(view, holder, (HomePlanBean) obj, i);
    }
}
