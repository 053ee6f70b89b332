/*
 * Adapts an options-picker selection to CheckStatisticsActivity.onMonthPicked, forwarding the
 * three option indices unchanged and in order; instances come only from create, as the constructor
 * is private.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckStatisticsSortOptionsListener implements
        OptionsPickerView.OnOptionsSelectListener {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsSortOptionsListener(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(CheckStatisticsActivity activity) {
        return new CheckStatisticsSortOptionsListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        activity.onMonthPicked(options1, options2, options3);
    }
}
