package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks on the add button to the activity's onBackClick with the clicked view.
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
        activity.onBackClick(view);
    }
}
