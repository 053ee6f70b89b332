package com.obnefen.volafox.ui.visit.plan;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Rx callback that hands every emitted result to the activity's onPersonsSelected, together with
 * the map and key (the current date) fixed at creation.
 */
final class PlanListMapCallback implements Action1 {
    private final VisitPlanListActivity activity;
    private final HashMap map;
    private final String key;

    private PlanListMapCallback(VisitPlanListActivity activity, HashMap map, String key) {
        this.activity = activity;
        this.map = map;
        this.key = key;
    }
    public static Action1 create(VisitPlanListActivity activity, HashMap map, String key) {
        return new PlanListMapCallback(activity, map, key);
    }

    @Override
    public void call(Object result) {
        activity.onPersonsSelected(map, key, result);
    }
}
