package com.obnefen.volafox.ui.oa.check.statistics;

/**
 * Hands each received value to the activity's onContactsSelected as a plain Object, without
 * inspecting it.
 */
final class CheckStatisticsErrorCallback implements
        rx.b.b {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsErrorCallback(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(CheckStatisticsActivity activity) {
        return new CheckStatisticsErrorCallback(activity);
    }

    @Override
    public void call(Object value) {
        activity.onContactsSelected(value);
    }
}
