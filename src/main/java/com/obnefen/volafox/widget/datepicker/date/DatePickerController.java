/*
 * Calls a date picker's parts use to report a chosen year or day, register change listeners, ask
 * for vibration, and read the selected day, the year range and the first weekday.
 */
package com.obnefen.volafox.widget.datepicker.date;

import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

interface DatePickerController {

	public void onYearSelected(int year);
	public void onDayOfMonthSelected(int year, int month, int day);
	public void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);
	public void tryVibrate();
	public CustomDate getSelectedDay();
    public int getMinYear();
    public int getMaxYear();
    public int getFirstDayOfWeek();
}
