package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Routes a click on the plan detail's sign-in button to the activity's second action, passing along
 * the plan's JSON and the clicked view.
 */
final class PlanDetailBClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity itemHandler;
    private final JSONObject detailObject;

    private PlanDetailBClickListener(VisitPlanDetailActivity itemHandler, JSONObject detailObject) {
        this.itemHandler = itemHandler;
        this.detailObject = detailObject;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity itemHandler, JSONObject detailObject) {
        return new PlanDetailBClickListener(itemHandler, detailObject);
    }


    @Override
    public void onClick(View view) {
        itemHandler.onSecondActionClick(detailObject, view);
    }
}
