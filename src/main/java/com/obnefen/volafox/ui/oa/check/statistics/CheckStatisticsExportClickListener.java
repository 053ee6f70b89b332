package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

/**
 * Routes the click on the filter menu to showFilterTypeDialog, which is a different handler from
 * the onBackClick that CheckStatisticsViewClickListener calls.
 */
final class CheckStatisticsExportClickListener implements
        View.OnClickListener {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsExportClickListener(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CheckStatisticsActivity activity) {
        return new CheckStatisticsExportClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.showFilterTypeDialog();
    }
}
