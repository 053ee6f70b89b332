package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks to the static VisitPlanListActivity.onFourthClick with the activity captured at
 * creation and the clicked view.
 */
final class PlanListFourthClickListener implements View.OnClickListener {
    private final VisitPlanListActivity activity;

    private PlanListFourthClickListener(VisitPlanListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VisitPlanListActivity activity) {
        return new PlanListFourthClickListener(activity);
    }


    @Override
    public void onClick(View view) {
        VisitPlanListActivity.onFourthClick(activity, view);
    }
}
