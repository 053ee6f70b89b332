package com.obnefen.volafox.ui.crm.aftersales;

/**
 * Event callback holding the handle-record activity; each payload is passed unchanged to its
 * access$4000 handler.
 */
final class AddHandleRecordResultCallback implements rx.b.b {
    private final AddHandleRecordActivity activity;

    private AddHandleRecordResultCallback(AddHandleRecordActivity addHandleRecordActivity) {
        this.activity = addHandleRecordActivity;
    }

    public static rx.b.b create(AddHandleRecordActivity addHandleRecordActivity) {
        return  new AddHandleRecordResultCallback(addHandleRecordActivity);
    }

    @Override
    public void call(Object obj) {
        AddHandleRecordActivity.access$4000(this.activity, obj);
    }
}
