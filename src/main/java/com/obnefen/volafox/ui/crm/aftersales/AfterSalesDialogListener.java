/*
 * Adapts the detail activity to a dialog button listener; instances come only from create.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

/**
 * Dialog button listener holding the detail activity; confirming deletes the work order.
 */
final class AfterSalesDialogListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDialogListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDialogListener(afterSalesDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are dropped, so the same deleteOrder call runs whichever
        // button the listener is set on.
        this.activity.deleteOrder();
    }
}
