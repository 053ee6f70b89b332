/*
 * Holds a VisitPlanDetailActivity and ends it when the view this listener is set on is clicked.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * A click handler for the navigation icon: it closes the detail screen.
 */
final class VisitPlanDetailClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity activity;

    private VisitPlanDetailClickListener(VisitPlanDetailActivity visitPlanDetailActivity) {
        this.activity = visitPlanDetailActivity;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity visitPlanDetailActivity) {
        return new VisitPlanDetailClickListener(visitPlanDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // finish() is called directly, so nothing is passed back to the previous screen here, and
        // the clicked view is not used.
        this.activity.finish();
    }
}
