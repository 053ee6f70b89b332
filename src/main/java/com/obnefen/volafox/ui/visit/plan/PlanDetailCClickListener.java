package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Routes a click on the plan detail's sign-out button to the activity's third action, passing along
 * the plan's JSON and the clicked view.
 */
final class PlanDetailCClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity itemHandler;
    private final JSONObject detailObject;

    private PlanDetailCClickListener(VisitPlanDetailActivity itemHandler, JSONObject detailObject) {
        this.itemHandler = itemHandler;
        this.detailObject = detailObject;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity itemHandler, JSONObject detailObject) {
        return new PlanDetailCClickListener(itemHandler, detailObject);
    }


    @Override
    public void onClick(View view) {
        itemHandler.onThirdActionClick(detailObject, view);
    }
}
