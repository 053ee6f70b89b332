package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks on the today button to the activity's onNavBackClick with the clicked view.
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
        activity.onNavBackClick(view);
    }
}
