package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks to the static VisitPlanListActivity.onThirdClick with the activity captured at
 * creation and the clicked view.
 */
final class PlanListThirdClickListener implements View.OnClickListener {
    private final VisitPlanListActivity activity;

    private PlanListThirdClickListener(VisitPlanListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VisitPlanListActivity activity) {
        return new PlanListThirdClickListener(activity);
    }


    @Override
    public void onClick(View view) {
        VisitPlanListActivity.onThirdClick(activity, view);
    }
}
