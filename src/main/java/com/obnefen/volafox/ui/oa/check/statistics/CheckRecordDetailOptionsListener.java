/*
 * Adapts an options-picker selection to CheckRecordDetailActivity.onDateSet, passing the three
 * selected option indices through in the same order.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckRecordDetailOptionsListener implements
        OptionsPickerView.OnOptionsSelectListener {
    private final CheckRecordDetailActivity activity;

    private CheckRecordDetailOptionsListener(CheckRecordDetailActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(CheckRecordDetailActivity activity) {
        return new CheckRecordDetailOptionsListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // No index is checked or shifted here, so whatever range the picker reports reaches
        // onDateSet as is.
        activity.onDateSet(options1, options2, options3);
    }
}
