/*
 * RxJava action that receives search text emissions and passes each one to the relation list
 * screen's onSearchTextChanged.
 */
package com.obnefen.volafox.ui.crm.base;

final class RelationListSearchListener implements rx.functions.Action1 {
    private final JYRelationListBaseActivity activity;

    private RelationListSearchListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(JYRelationListBaseActivity activity) {
        return new RelationListSearchListener(activity);
    }

    @Override
    public void call(Object charSequence) {
        // The cast assumes the stream emits CharSequence values; any other type throws
        // ClassCastException here.
        activity.onSearchTextChanged((CharSequence) charSequence);
    }
}
