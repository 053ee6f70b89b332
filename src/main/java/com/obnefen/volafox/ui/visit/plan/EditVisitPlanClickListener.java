/*
 * Wraps EditVisitPlanActivity as a View.OnClickListener, so a click runs its onBackClick with the
 * clicked view.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

final class EditVisitPlanClickListener implements View.OnClickListener {
    private final EditVisitPlanActivity activity;

    private EditVisitPlanClickListener(EditVisitPlanActivity editVisitPlanActivity) {
        this.activity = editVisitPlanActivity;
    }

    public static View.OnClickListener create(EditVisitPlanActivity editVisitPlanActivity) {
        return new EditVisitPlanClickListener(editVisitPlanActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged; this listener keeps no other state.
        this.activity.onBackClick(view);
    }
}
