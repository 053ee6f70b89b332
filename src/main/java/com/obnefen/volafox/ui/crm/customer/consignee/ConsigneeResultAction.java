/*
 * RxJava Action1 that forwards whatever value it receives, typed only as Object and unchecked, to
 * the activity's onRefresh.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import rx.functions.Action1;

final class ConsigneeResultAction implements Action1<Object> {
    private final ConsigneeListOptionActivity activity;

    private ConsigneeResultAction(ConsigneeListOptionActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(ConsigneeListOptionActivity activity) {
        return new ConsigneeResultAction(activity);
    }

    /**
     * The value is passed through untouched; this class keeps no state beyond the activity.
     */
    @Override public void call(Object result) {
        activity.onRefresh(result);
    }
}
