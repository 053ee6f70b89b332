package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

/**
 * Event callback holding the handle-record activity; each payload is passed unchanged to its
 * showStage handler.
 */
final class AddHandleRecordResultCallback implements Action1 {
    private final AddHandleRecordActivity activity;

    private AddHandleRecordResultCallback(AddHandleRecordActivity addHandleRecordActivity) {
        this.activity = addHandleRecordActivity;
    }

    public static Action1 create(AddHandleRecordActivity addHandleRecordActivity) {
        return  new AddHandleRecordResultCallback(addHandleRecordActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showStage(obj);
    }
}
