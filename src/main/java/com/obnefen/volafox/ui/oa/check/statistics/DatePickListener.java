/*
 * Adapts a picker selection to CheckRecordActivity: onOptionsSelect passes its three option
 * indices unchanged to setDate. The private constructor makes the static create factory the only
 * way to build one.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;


final class DatePickListener implements OptionsPickerView.OnOptionsSelectListener {

    private final CheckRecordActivity activity;

    private DatePickListener(CheckRecordActivity checkRecordActivity) {
        this.activity = checkRecordActivity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(CheckRecordActivity checkRecordActivity) {
        return new DatePickListener(checkRecordActivity);
    }

    @Override
    public void onOptionsSelect(int i, int i2, int i3) {
        this.activity.setDate(i, i2, i3);
    }
}
