package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

/**
 * 对话框按钮点击，交给 Activity 处理
 */
final class AfterSalesConfirmListener implements DialogInterface.OnClickListener {

    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesConfirmListener(AfterSalesHandleNodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new listener bound to the given activity. A click goes to
     * onCloseConfirmClick with the dialog and button index as received.
     */
    public static DialogInterface.OnClickListener create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCloseConfirmClick(dialog, which);
    }
}
