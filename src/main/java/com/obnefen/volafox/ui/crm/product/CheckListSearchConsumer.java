/*
 * An RxJava Action1 that hands each emitted value to ProductCheckListActivity.onSearchTextChanged.
 */
package com.obnefen.volafox.ui.crm.product;

final class CheckListSearchConsumer implements rx.functions.Action1 {
    private final ProductCheckListActivity activity;

    private CheckListSearchConsumer(ProductCheckListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ProductCheckListActivity activity) {
        return new CheckListSearchConsumer(activity);
    }

    @Override
    public void call(Object arg) {
        // The raw Action1 takes Object, so this cast throws ClassCastException if the source emits
        // anything that is not a CharSequence.
        activity.onSearchTextChanged((CharSequence) arg);
    }
}
