package com.obnefen.volafox.ui.crm.aftersales;

/**
 * Event callback holding the add activity; each payload is passed to it unchanged.
 */
final class AddAfterSalesResultCallback implements rx.b.b {
    private final AddAfterSalesActivity activity;

    private AddAfterSalesResultCallback(AddAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(AddAfterSalesActivity addAfterSalesActivity) {
        return  new AddAfterSalesResultCallback(addAfterSalesActivity);
    }

    @Override
    public void call(Object obj) {
        // Forwards the payload as-is through access$3900.
        AddAfterSalesActivity.access$3900(this.activity, obj);
    }
}
