package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Routes a click on a plan detail item to the handler's first action, passing along the item's
 * JSON and the clicked view.
 */
final class PlanDetailAClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity.ItemHandler itemHandler;
    private final JSONObject detailObject;

    private PlanDetailAClickListener(VisitPlanDetailActivity.ItemHandler itemHandler, JSONObject detailObject) {
        this.itemHandler = itemHandler;
        this.detailObject = detailObject;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity.ItemHandler itemHandler, JSONObject detailObject) {
        return new PlanDetailAClickListener(itemHandler, detailObject);
    }


    @Override
    public void onClick(View view) {
        itemHandler.onFirstActionClick(detailObject, view);
    }
}
