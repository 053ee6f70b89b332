package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

/**
 * Event callback holding the add activity; each payload goes to clearCustomerFields, a different
 * handler from the result callback.
 */
final class AddAfterSalesChangeCallback implements Action1 {
    private final AddAfterSalesActivity activity;

    private AddAfterSalesChangeCallback(AddAfterSalesActivity addAfterSalesActivity) {
        this.activity = addAfterSalesActivity;
    }

    public static Action1 create(AddAfterSalesActivity addAfterSalesActivity) {
        return  new AddAfterSalesChangeCallback(addAfterSalesActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.clearCustomerFields(obj);
    }
}
