package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * A click handler that hands the clicked view to the detail screen's back handling.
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
        this.activity.onBackClick(view);
    }
}
