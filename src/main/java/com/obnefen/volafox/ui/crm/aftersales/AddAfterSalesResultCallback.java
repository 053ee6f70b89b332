/*
 * Adapts an RxJava Action1 so an event payload reaches the add-after-sales activity's
 * applySelectedContact. The static create factory is the only way to build one, and the activity
 * reference is held for the callback's lifetime.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class AddAfterSalesResultCallback implements Action1 {
    private final AddAfterSalesActivity activity;

    private AddAfterSalesResultCallback(AddAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddAfterSalesActivity addAfterSalesActivity) {
        return  new AddAfterSalesResultCallback(addAfterSalesActivity);
    }

    @Override
    public void call(Object obj) {
        // Forwards the payload as-is to applySelectedContact.
        this.activity.applySelectedContact(obj);
    }
}
