/*
 * Passes every click on the view it is attached to, together with that view, to
 * CommonListActivity.onBackClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    private final CommonListActivity activity;

    private ViewClickListener(CommonListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommonListActivity activity) {
        return new ViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
