package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

/**
 * Dialog button listener holding the detail activity; the dialog and button index go to
 * access$4200.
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
        AfterSalesDetailActivity.access$4200(this.activity, dialogInterface, i);
    }
}
