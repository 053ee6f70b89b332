package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks to the static VisitPlanListActivity.onSecondClick with the activity captured at
 * creation and the clicked view.
 */
final class PlanListSecondClickListener implements View.OnClickListener {
    private final VisitPlanListActivity activity;

    private PlanListSecondClickListener(VisitPlanListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VisitPlanListActivity activity) {
        return new PlanListSecondClickListener(activity);
    }


    @Override
    public void onClick(View view) {
        VisitPlanListActivity.onSecondClick(activity, view);
    }
}
