/*
 * Adapts a picker selection to CheckRecordActivity: onOptionsSelect passes all three option
 * indices unchanged to setMonthDate. The constructor is private, so instances come only from the
 * static create factory.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;


final class MonthPickListener implements OptionsPickerView.OnOptionsSelectListener {

    private final CheckRecordActivity activity;

    private MonthPickListener(CheckRecordActivity checkRecordActivity) {
        this.activity = checkRecordActivity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(CheckRecordActivity checkRecordActivity) {
        return new MonthPickListener(checkRecordActivity);
    }

    @Override
    public void onOptionsSelect(int i, int i2, int i3) {
        this.activity.setMonthDate(i, i2, i3);
    }
}
