/*
 * Forwards row clicks from a MultiItemTypeAdapter to the owning AdminDataListActivity. It casts
 * the clicked item to BusinessEntry so that the activity decides where to navigate.
 */
package com.obnefen.volafox.ui.admindata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class ActivityItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final AdminDataListActivity activity;

    private ActivityItemClickListener(AdminDataListActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(AdminDataListActivity activity) {
        return new ActivityItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // The cast throws ClassCastException if the adapter holds anything other than
        // BusinessEntry objects.
        activity.openItem(view, holder, (BusinessEntry)item, position);
    }
}
