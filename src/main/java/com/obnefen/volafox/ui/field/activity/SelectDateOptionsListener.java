/*
 * Receives the three selected indices from an OptionsPickerView and passes them to
 * SelectDateActivity.applyDate, together with the TextView bound at creation.
 */
package com.obnefen.volafox.ui.field.activity;

import android.widget.TextView;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;


final class SelectDateOptionsListener implements OptionsPickerView.OnOptionsSelectListener {
    private final SelectDateActivity activity;
    private final TextView timeView;

    private SelectDateOptionsListener(SelectDateActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(SelectDateActivity activity, TextView timeView) {
        return new SelectDateOptionsListener(activity, timeView);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // The indices pass through unchanged in picker order. The TextView is fixed per listener,
        // so each target field needs its own instance.
        activity.applyDate(timeView, options1, option2, options3);
    }
}
