package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Forwards clicks on the filter menu to the activity's onFilterClick with the clicked view.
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
        activity.onFilterClick(view);
    }
}
