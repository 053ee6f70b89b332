/*
 * Lets an RxJava event source trigger the detail activity's loadDetail, and is built only through
 * the static create factory.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

/**
 * Event callback holding the detail activity; any payload reloads the detail.
 */
final class AfterSalesDetailCallback implements Action1 {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailCallback(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static Action1 create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDetailCallback(afterSalesDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // obj is discarded, so a null or an unexpected payload type makes no difference to this
        // call.
        this.activity.loadDetail();
    }
}
