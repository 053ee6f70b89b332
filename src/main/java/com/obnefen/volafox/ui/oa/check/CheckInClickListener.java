package com.obnefen.volafox.ui.oa.check;

import android.view.View;

/**
 * Routes a click to the given CheckInCardAdapter's onApproveClick; create() is the only way to
 * build one.
 */
final class CheckInClickListener implements View.OnClickListener {
    private final CheckInCardAdapter activity;

    private CheckInClickListener(CheckInCardAdapter activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CheckInCardAdapter activity) {
        return new CheckInClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.onApproveClick(view);
    }
}
