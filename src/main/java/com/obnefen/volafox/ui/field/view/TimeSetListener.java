/*
 * Adapts the time picker's callback to JYSelectTimePairField. It captures a tag and a pair type
 * when created and passes both with the chosen hour, minute and picker view to onTimeSet, so one
 * handler can tell which picker fired.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final JYSelectTimePairField field;
    /**
     * Stored unchanged and given back on every callback, so the field can tell apart pickers that
     * share this class.
     */
    private final String tag;
    private final JYSelectTimePairField.TimePairType type;

    private TimeSetListener(JYSelectTimePairField field, String tag, JYSelectTimePairField.TimePairType type) {
        this.field = field;
        this.tag = tag;
        this.type = type;
    }

    public static TimePickerDialog.OnTimeSetListener create(JYSelectTimePairField field, String tag, JYSelectTimePairField.TimePairType type) {
        return new TimeSetListener(field, tag, type);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        field.onTimeSet(tag, type, view, hourOfDay, minute);
    }

}
