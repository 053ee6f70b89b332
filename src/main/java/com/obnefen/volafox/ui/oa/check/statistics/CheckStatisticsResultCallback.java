/*
 * Rx Action1 that passes each emitted value to CheckStatisticsActivity.onDeptsSelected.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import rx.functions.Action1;

final class CheckStatisticsResultCallback implements
        Action1 {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsResultCallback(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CheckStatisticsActivity activity) {
        return new CheckStatisticsResultCallback(activity);
    }

    @Override
    public void call(Object value) {
        activity.onDeptsSelected(value);
    }
}
