/*
 * Click listener that sends each click on its view to onBackClick of the repeat type activity
 * given to create, passing the clicked view along.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class SelectPlanRepeatTypeActivityClickListener implements View.OnClickListener {
    private final SelectPlanRepeatTypeActivity activity;

    private SelectPlanRepeatTypeActivityClickListener(SelectPlanRepeatTypeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SelectPlanRepeatTypeActivity activity) {
        return new SelectPlanRepeatTypeActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Only forwards the click. What going back does is decided by onBackClick.
        this.activity.onBackClick(view);
    }
}
