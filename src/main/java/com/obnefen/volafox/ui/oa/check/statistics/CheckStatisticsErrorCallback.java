/*
 * Rx Action1 that hands every emitted value to CheckStatisticsActivity.onContactsSelected.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import rx.functions.Action1;

final class CheckStatisticsErrorCallback implements
        Action1 {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsErrorCallback(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CheckStatisticsActivity activity) {
        return new CheckStatisticsErrorCallback(activity);
    }

    @Override
    public void call(Object value) {
        activity.onContactsSelected(value);
    }
}
