package com.obnefen.volafox.ui.home.todo;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

// Passes the picked date on to the time picker of the delay action.
final class DelayDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final TodoActionClickListener listener;
    private final int hour;
    private final int minute;

    private DelayDateSetListener(TodoActionClickListener listener, int hour, int minute) {
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
    }

    public static DatePickerDialog.OnDateSetListener create(TodoActionClickListener listener, int hour, int minute) {
        return new DelayDateSetListener(listener, hour, minute);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The hour and minute captured when the picker opened seed the time picker, so it starts
        // at the deadline's time or the current time.
        this.listener.showDelayTimePicker(this.hour, this.minute, datePickerDialog, year, monthOfYear, dayOfMonth);
    }
}
