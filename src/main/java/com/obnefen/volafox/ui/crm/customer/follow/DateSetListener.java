/*
 * Date picker callback that holds the year and month given when it was created. When a date is
 * set, it passes them, with the dialog and the picked year, month and day, to the add-follow
 * screen's onDateSelected.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

/**
 * Описание：日期设置事件处理
 */

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final AddCustomerFollowActivity activity;
    private final int year, month;

    private DateSetListener(AddCustomerFollowActivity activity, int year, int month) {
        this.activity = activity;
        this.year = year;
        this.month = month;
    }

    public static DatePickerDialog.OnDateSetListener create(AddCustomerFollowActivity activity, int year,
                                                            int month) {
        return new DateSetListener(activity, year, month);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int pickedYear, int pickedMonth, int pickedDay) {
        // The stored pair and the picked values go through unchanged and side by side.
        activity.onDateSelected(year, month, dialog, pickedYear, pickedMonth, pickedDay);
    }
}
