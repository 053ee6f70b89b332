package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

/**
 * Event callback holding the handle-node activity; each payload is passed unchanged to its
 * onCommentChanged handler.
 */
final class AfterSalesHandleNodeCallback implements Action1 {
    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesHandleNodeCallback(AfterSalesHandleNodeActivity afterSalesHandleNodeActivity) {
        this.activity = afterSalesHandleNodeActivity;
    }

    public static Action1 create(AfterSalesHandleNodeActivity afterSalesHandleNodeActivity) {
        return  new AfterSalesHandleNodeCallback(afterSalesHandleNodeActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onCommentChanged(obj);
    }
}
