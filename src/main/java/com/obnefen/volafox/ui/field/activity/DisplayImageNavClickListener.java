/*
 * Sends clicks into DisplayImageActivity.onNavBackClick with the clicked view. The private
 * constructor leaves create as the only way to get an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class DisplayImageNavClickListener implements View.OnClickListener {
    private final DisplayImageActivity activity;

    private DisplayImageNavClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DisplayImageActivity activity) {
        return new DisplayImageNavClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavBackClick(view);
    }
}
