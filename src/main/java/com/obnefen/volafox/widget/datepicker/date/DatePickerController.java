package com.obnefen.volafox.widget.datepicker.date;

/**
 * Package-private, so only types in this package can implement or use it.
 */
interface DatePickerController {

	public void onYearSelected(int year);
	public void onDayOfMonthSelected(int year, int month, int day);
	public void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);
	public void tryVibrate();
	public SimpleMonthAdapter.CalendarDay getSelectedDay();
    public int getMinYear();
    public int getMaxYear();
    public int getFirstDayOfWeek();
}
