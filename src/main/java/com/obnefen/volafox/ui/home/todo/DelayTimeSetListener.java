/*
 * Time step of the delay flow. showDelayTimePicker creates this callback with the date picked in
 * the first step. When a time is set, the callback hands date and time to confirmDelayDate, which
 * refuses a past value and otherwise asks for confirmation before the delay request is sent.
 */
package com.obnefen.volafox.ui.home.todo;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

// Combines the earlier picked date with the picked time for the delay action.
final class DelayTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final TodoActionClickListener listener;
    /**
     * Stored as the date picker delivered it; confirmDelayDate writes it into the date text
     * unchanged.
     */
    private final int year;
    private final int monthOfYear;
    private final int dayOfMonth;

    private DelayTimeSetListener(TodoActionClickListener listener, int year, int monthOfYear, int dayOfMonth) {
        this.listener = listener;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    public static TimePickerDialog.OnTimeSetListener create(TodoActionClickListener listener, int year, int monthOfYear, int dayOfMonth) {
        return new DelayTimeSetListener(listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        this.listener.confirmDelayDate(this.year, this.monthOfYear, this.dayOfMonth, radialPickerLayout, hourOfDay, minute);
    }
}
