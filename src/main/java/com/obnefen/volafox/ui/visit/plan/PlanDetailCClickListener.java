package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Routes a click on a plan detail item to the handler's third action, passing along the item's
 * JSON and the clicked view.
 */
final class PlanDetailCClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity.ItemHandler itemHandler;
    private final JSONObject detailObject;

    private PlanDetailCClickListener(VisitPlanDetailActivity.ItemHandler itemHandler, JSONObject detailObject) {
        this.itemHandler = itemHandler;
        this.detailObject = detailObject;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity.ItemHandler itemHandler, JSONObject detailObject) {
        return new PlanDetailCClickListener(itemHandler, detailObject);
    }


    @Override
    public void onClick(View view) {
        itemHandler.onThirdActionClick(detailObject, view);
    }
}
