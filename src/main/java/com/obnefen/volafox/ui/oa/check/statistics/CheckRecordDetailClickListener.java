/*
 * Forwards a view click to CheckRecordDetailActivity.onBackClick, passing the clicked view through
 * unchanged; create is the only way to build one, since the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

final class CheckRecordDetailClickListener implements
        View.OnClickListener {
    private final CheckRecordDetailActivity activity;

    private CheckRecordDetailClickListener(CheckRecordDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CheckRecordDetailActivity activity) {
        return new CheckRecordDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
