/*
 * Adapts an options-picker selection to CheckStatisticsActivity.onDayPicked, forwarding the three
 * option indices in order; the private constructor leaves create as the only factory.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckStatisticsFilterOptionsListener implements
        OptionsPickerView.OnOptionsSelectListener {
    private final CheckStatisticsActivity activity;

    private CheckStatisticsFilterOptionsListener(CheckStatisticsActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(CheckStatisticsActivity activity) {
        return new CheckStatisticsFilterOptionsListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // Indices pass through unvalidated, so onDayPicked receives the picker's raw positions.
        activity.onDayPicked(options1, options2, options3);
    }
}
