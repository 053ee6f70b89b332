/*
 * Adapts the detail activity to DialogInterface.OnClickListener for use as a dialog button
 * handler, built through create.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the work order on the detail activity.
 */
final class AfterSalesDialogCancelListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDialogCancelListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDialogCancelListener(afterSalesDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index i are ignored, so attaching this listener to any button of a
        // dialog gives the same closeOrder call.
        this.activity.closeOrder();
    }
}
