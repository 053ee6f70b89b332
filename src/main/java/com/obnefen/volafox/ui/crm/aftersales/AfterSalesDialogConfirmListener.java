package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import rx.b_2;

/**
 * Dialog button listener that fixes a b_2 at creation. The confirm handler receives that same b_2
 * together with the dialog and the button.
 */
final class AfterSalesDialogConfirmListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;
    private final b_2 source;

    private AfterSalesDialogConfirmListener(AfterSalesDetailActivity afterSalesDetailActivity, b_2 source) {
        this.activity = afterSalesDetailActivity;
        this.source = source;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity, b_2 source) {
        return  new AfterSalesDialogConfirmListener(afterSalesDetailActivity, source);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the button that was clicked, as DialogInterface reports it.
        AfterSalesDetailActivity.access$5000(this.activity, this.source, dialogInterface, i);
    }
}
