/*
 * Forwards a view click, with the clicked view, to CheckStatisticsActivity.onBackClick; create is
 * the only way to obtain one because the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

final class CheckStatisticsViewClickListener implements
        View.OnClickListener {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsViewClickListener(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CheckStatisticsActivity activity) {
        return new CheckStatisticsViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
