/*
 * Keeps only the detail activity; on a dialog click it drops the DialogInterface and passes the
 * index onward.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;

/**
 * Clicks in the cancel-choice dialog go to cancelPlan with the chosen item index.
 */
final class VisitPlanDetailDialogConfirmListener implements DialogInterface.OnClickListener {
    private final VisitPlanDetailActivity activity;

    private VisitPlanDetailDialogConfirmListener(VisitPlanDetailActivity visitPlanDetailActivity) {
        this.activity = visitPlanDetailActivity;
    }

    public static DialogInterface.OnClickListener create(VisitPlanDetailActivity visitPlanDetailActivity) {
        return new VisitPlanDetailDialogConfirmListener(visitPlanDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Per DialogInterface, which is the item position for list dialogs or a negative button
        // constant for buttons; cancelPlan receives it as is.
        this.activity.cancelPlan(which);
    }
}
