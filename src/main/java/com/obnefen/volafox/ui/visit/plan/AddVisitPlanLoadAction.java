/*
 * Rx Action1 that forwards each emitted value, untyped, to
 * AddVisitPlanActivity.onCustomerSelected.
 */
package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

final class AddVisitPlanLoadAction implements Action1 {
    private final AddVisitPlanActivity activity;

    private AddVisitPlanLoadAction(AddVisitPlanActivity addVisitPlanActivity) {
        this.activity = addVisitPlanActivity;
    }

    public static Action1 create(AddVisitPlanActivity addVisitPlanActivity) {
        return new AddVisitPlanLoadAction(addVisitPlanActivity);
    }

    @Override
    public void call(Object obj) {
        // No cast here; onCustomerSelected receives the raw Object emitted upstream.
        this.activity.onCustomerSelected(obj);
    }
}
