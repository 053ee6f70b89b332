package com.obnefen.volafox.ui.crm.aftersales;

/**
 * Event callback holding the detail activity; each payload is passed unchanged to its access$4600
 * handler.
 */
final class AfterSalesDetailCallback implements rx.b.b {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailCallback(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static rx.b.b create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDetailCallback(afterSalesDetailActivity);
    }

    @Override
    public void call(Object obj) {
        AfterSalesDetailActivity.access$4600(this.activity, obj);
    }
}
