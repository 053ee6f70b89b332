package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

/**
 * Rx callback that hands every emitted result to the activity's resetToToday (the plan-list
 * refresh event).
 */
final class PlanListCallback implements Action1 {
    private final VisitPlanListActivity activity;

    private PlanListCallback(VisitPlanListActivity activity) {
        this.activity = activity;
    }
    public static Action1 create(VisitPlanListActivity activity) {
        return new PlanListCallback(activity);
    }

    @Override
    public void call(Object result) {
        activity.resetToToday(result);
    }
}
