/*
 * Adapts an Rx Action1 so each emitted value reaches AddVisitPlanActivity.onExecutorSelected,
 * paired with the OwnerPersonField fixed when the action was created.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.ui.field.definition.OwnerPersonField;

import rx.functions.Action1;

final class AddVisitPlanActivityCallback implements Action1 {
    private final OwnerPersonField callback;
    private final AddVisitPlanActivity activity;

    private AddVisitPlanActivityCallback(AddVisitPlanActivity addVisitPlanActivity, OwnerPersonField ownerPersonField) {
        this.activity = addVisitPlanActivity;
        this.callback = ownerPersonField;
    }

    public static Action1 create(AddVisitPlanActivity addVisitPlanActivity, OwnerPersonField ownerPersonField) {
        return new AddVisitPlanActivityCallback(addVisitPlanActivity, ownerPersonField);
    }

    @Override
    public void call(Object obj) {
        // The emitted value passes through untyped, with no cast here; the captured field tells
        // the activity which field the selection belongs to.
        this.activity.onExecutorSelected(this.callback, obj);
    }
}
