/*
 * Turns a list item click into a call to CheckStatisticsActivity.openItemDetail with the clicked
 * view and its adapter position, leaving all lookup of the item to the activity.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class CheckStatisticsItemClickListener implements
        OnItemClickListener {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsItemClickListener(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static OnItemClickListener create(CheckStatisticsActivity activity) {
        return new CheckStatisticsItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.openItemDetail(view, position);
    }
}
