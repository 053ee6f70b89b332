/*
 * Wraps AddVisitPlanActivity as a View.OnClickListener, so a click runs its onBackClick with the
 * clicked view.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

final class AddVisitPlanClickListener implements View.OnClickListener {
    private final AddVisitPlanActivity activity;

    private AddVisitPlanClickListener(AddVisitPlanActivity addVisitPlanActivity) {
        this.activity = addVisitPlanActivity;
    }

    public static View.OnClickListener create(AddVisitPlanActivity addVisitPlanActivity) {
        return new AddVisitPlanClickListener(addVisitPlanActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged; this listener keeps no other state.
        this.activity.onBackClick(view);
    }
}
