package com.obnefen.volafox.ui.crm.aftersales;

/**
 * Event callback holding the handle-node activity; each payload is passed unchanged to its
 * access$4200 handler.
 */
final class AfterSalesHandleNodeCallback implements rx.b.b {
    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesHandleNodeCallback(AfterSalesHandleNodeActivity afterSalesHandleNodeActivity) {
        this.activity = afterSalesHandleNodeActivity;
    }

    public static rx.b.b create(AfterSalesHandleNodeActivity afterSalesHandleNodeActivity) {
        return  new AfterSalesHandleNodeCallback(afterSalesHandleNodeActivity);
    }

    @Override
    public void call(Object obj) {
        AfterSalesHandleNodeActivity.access$4200(this.activity, obj);
    }
}
