package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import rx.Observable;

/**
 * Dialog button listener that fixes an Observable at creation. The confirm handler receives that
 * same Observable together with the dialog and the button. Made for the handling-node screen
 * instead, a click goes to its onCompleteConfirmClick.
 */
final class AfterSalesDialogConfirmListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;
    private final Observable source;
    private final AfterSalesHandleNodeActivity handleNodeActivity;

    private AfterSalesDialogConfirmListener(AfterSalesDetailActivity afterSalesDetailActivity, Observable source) {
        this.activity = afterSalesDetailActivity;
        this.source = source;
        this.handleNodeActivity = null;
    }

    private AfterSalesDialogConfirmListener(AfterSalesHandleNodeActivity activity) {
        this.activity = null;
        this.source = null;
        this.handleNodeActivity = activity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity, Observable source) {
        return  new AfterSalesDialogConfirmListener(afterSalesDetailActivity, source);
    }

    /**
     * Kept apart from AfterSalesConfirmListener: clicks here reach onCompleteConfirmClick, not
     * onCloseConfirmClick, with the dialog and button passed unchanged.
     */
    public static DialogInterface.OnClickListener create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesDialogConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (handleNodeActivity != null) {
            handleNodeActivity.onCompleteConfirmClick(dialogInterface, i);
            return;
        }
        // i is the button that was clicked, as DialogInterface reports it.
        this.activity.executeWithDialog(this.source, dialogInterface, i);
    }
}
