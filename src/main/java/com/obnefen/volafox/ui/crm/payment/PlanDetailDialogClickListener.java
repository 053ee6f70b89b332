package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. Each click goes to the static
 * PaymentPlanDetailActivity.ignoreDialogClick.
 */
final class PlanDetailDialogClickListener implements DialogInterface.OnClickListener {

    private static final PlanDetailDialogClickListener dialogClickListener = new PlanDetailDialogClickListener();

    private PlanDetailDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return dialogClickListener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int action) {
        PaymentPlanDetailActivity.ignoreDialogClick(dialogInterface, action);
    }
}
