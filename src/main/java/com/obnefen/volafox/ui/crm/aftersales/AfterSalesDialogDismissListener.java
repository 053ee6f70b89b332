/*
 * Turns a dialog button press into a call on the detail activity. The static create factory is the
 * only construction path, and the activity reference is kept for as long as the dialog holds the
 * listener.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

/**
 * Dialog button listener that marks the work order complete (submitOrder), not a dismiss handler.
 */
final class AfterSalesDialogDismissListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDialogDismissListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDialogDismissListener(afterSalesDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Neither the dialog nor the button index reaches submitOrder, which takes no arguments.
        this.activity.submitOrder();
    }
}
