package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

/**
 * Rx action that reloads the detail screen (loadPlanDetail) on each emission; the value is ignored.
 */
final class VisitPlanDetailRefreshAction implements Action1 {
    private final VisitPlanDetailActivity activity;

    private VisitPlanDetailRefreshAction(VisitPlanDetailActivity visitPlanDetailActivity) {
        this.activity = visitPlanDetailActivity;
    }

    public static Action1 create(VisitPlanDetailActivity visitPlanDetailActivity) {
        return new VisitPlanDetailRefreshAction(visitPlanDetailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.loadPlanDetail();
    }
}
