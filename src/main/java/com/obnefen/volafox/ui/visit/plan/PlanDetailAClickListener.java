package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Routes a click on the plan detail's visit-record row to the activity's first action, passing along
 * the plan's JSON and the clicked view.
 */
final class PlanDetailAClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity itemHandler;
    private final JSONObject detailObject;

    private PlanDetailAClickListener(VisitPlanDetailActivity itemHandler, JSONObject detailObject) {
        this.itemHandler = itemHandler;
        this.detailObject = detailObject;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity itemHandler, JSONObject detailObject) {
        return new PlanDetailAClickListener(itemHandler, detailObject);
    }


    @Override
    public void onClick(View view) {
        itemHandler.onFirstActionClick(detailObject, view);
    }
}
