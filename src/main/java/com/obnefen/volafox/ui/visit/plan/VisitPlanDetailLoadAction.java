/*
 * Rx Action1 that forwards each emitted value, untyped, to VisitPlanDetailActivity.onPlanChanged.
 */
package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

final class VisitPlanDetailLoadAction implements Action1 {
    private final VisitPlanDetailActivity activity;

    private VisitPlanDetailLoadAction(VisitPlanDetailActivity visitPlanDetailActivity) {
        this.activity = visitPlanDetailActivity;
    }

    public static Action1 create(VisitPlanDetailActivity visitPlanDetailActivity) {
        return new VisitPlanDetailLoadAction(visitPlanDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // No cast here; onPlanChanged receives the raw Object emitted upstream.
        this.activity.onPlanChanged(obj);
    }
}
