/*
 * Wraps a CheckRecordActivity as a View.OnClickListener, passing every click and its view to the
 * activity's onBackClick; instances come only from the static create factory.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;


final class CheckRecordClickListener implements View.OnClickListener {

    private final CheckRecordActivity activity;

    private CheckRecordClickListener(CheckRecordActivity checkRecordActivity) {
        this.activity = checkRecordActivity;
    }

    public static View.OnClickListener create(CheckRecordActivity checkRecordActivity) {
        return new CheckRecordClickListener(checkRecordActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
