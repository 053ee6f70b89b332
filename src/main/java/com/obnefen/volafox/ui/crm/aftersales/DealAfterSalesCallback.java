/*
 * Adapts an RxJava Action1 to the after-sales dealing screen: each call passes the emitted object,
 * unchanged and untyped, to setSelectedPersons on the bound activity.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class DealAfterSalesCallback implements Action1 {

    private final DealAfterSalesActivity activity;

    private DealAfterSalesCallback(DealAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(DealAfterSalesActivity activity) {
        return new DealAfterSalesCallback(activity);
    }

    @Override
    public void call(Object selected) {
        activity.setSelectedPersons(selected);
    }
}
