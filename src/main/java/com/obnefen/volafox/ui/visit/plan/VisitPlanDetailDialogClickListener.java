/*
 * Keeps only the detail activity; on a dialog click it drops the DialogInterface and passes the
 * index onward.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;

/**
 * Clicks in the modify-choice dialog go to editPlan with the chosen item index.
 */
final class VisitPlanDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final VisitPlanDetailActivity activity;

    private VisitPlanDetailDialogClickListener(VisitPlanDetailActivity visitPlanDetailActivity) {
        this.activity = visitPlanDetailActivity;
    }

    public static DialogInterface.OnClickListener create(VisitPlanDetailActivity visitPlanDetailActivity) {
        return new VisitPlanDetailDialogClickListener(visitPlanDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Per DialogInterface, which is the item position for list dialogs or a negative button
        // constant for buttons; editPlan receives it as is.
        this.activity.editPlan(which);
    }
}
