package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks on the month label to the activity's onNavigationClick with the clicked view.
 */
final class PlanListFirstClickListener implements View.OnClickListener {
    private final VisitPlanListActivity activity;

    private PlanListFirstClickListener(VisitPlanListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VisitPlanListActivity activity) {
        return new PlanListFirstClickListener(activity);
    }


    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
