package com.obnefen.volafox.ui.crm.aftersales;

/**
 * Event callback holding the add activity; each payload goes to access$4100, a different handler
 * from the result callback.
 */
final class AddAfterSalesChangeCallback implements rx.b.b {
    private final AddAfterSalesActivity activity;

    private AddAfterSalesChangeCallback(AddAfterSalesActivity addAfterSalesActivity) {
        this.activity = addAfterSalesActivity;
    }

    public static rx.b.b create(AddAfterSalesActivity addAfterSalesActivity) {
        return  new AddAfterSalesChangeCallback(addAfterSalesActivity);
    }

    @Override
    public void call(Object obj) {
        AddAfterSalesActivity.access$4100(this.activity, obj);
    }
}
