/*
 * Sends clicks on the view it is attached to into DisplayImageActivity.onBackClick, passing the
 * clicked view along. The private constructor leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class DisplayImageClickListener implements View.OnClickListener {
    private final DisplayImageActivity activity;

    private DisplayImageClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DisplayImageActivity activity) {
        return new DisplayImageClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
