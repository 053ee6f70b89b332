package com.obnefen.volafox.ui.oa.check;

import android.view.View;

/**
 * Routes a click to the given CheckInActivity's onApproveClick; create() is the only way to
 * build one.
 */
final class CheckInClickListener implements View.OnClickListener {
    private final CheckInActivity activity;

    private CheckInClickListener(CheckInActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CheckInActivity activity) {
        return new CheckInClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.onApproveClick(view);
    }
}
