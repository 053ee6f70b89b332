/*
 * Time picker callback that carries a tag string set at creation. When a time is set, it passes
 * the tag, the picker layout, the hour of day and the minute to the add-follow screen's
 * onDateTimeSelected.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

/**
 * Описание：时间设置事件处理
 */

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final AddCustomerFollowActivity activity;
    private final String timeTag;

    private TimeSetListener(AddCustomerFollowActivity activity, String timeTag) {
        this.activity = activity;
        this.timeTag = timeTag;
    }

    public static TimePickerDialog.OnTimeSetListener create(AddCustomerFollowActivity activity,
                                                            String timeTag) {
        return new TimeSetListener(activity, timeTag);
    }

    @Override
    public void onTimeSet(RadialPickerLayout pickerLayout, int hourOfDay, int minute) {
        // The tag is fixed when the listener is created, so each picker that needs a different tag
        // needs its own listener instance.
        activity.onDateTimeSelected(timeTag, pickerLayout, hourOfDay, minute);
    }
}
