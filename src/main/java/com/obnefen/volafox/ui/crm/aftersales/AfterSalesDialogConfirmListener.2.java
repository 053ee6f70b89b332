package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

/**
 * 对话框按钮点击，交给 Activity 处理
 */
final class AfterSalesDialogConfirmListener implements DialogInterface.OnClickListener {

    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesDialogConfirmListener(AfterSalesHandleNodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Kept apart from AfterSalesConfirmListener: clicks here reach onDialogConfirmClick, not
     * onConfirmClick, with the dialog and button passed unchanged.
     */
    public static DialogInterface.OnClickListener create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesDialogConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirmClick(dialog, which);
    }
}
