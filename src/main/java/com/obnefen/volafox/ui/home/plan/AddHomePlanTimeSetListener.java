/*
 * Holds a date string that is fixed at creation. When the time picker reports a time, it passes
 * that string, the layout, the hour of day and the minute to AddHomePlanActivity.onTimeSet. The
 * activity therefore receives the earlier date text along with the chosen time.
 */
package com.obnefen.volafox.ui.home.plan;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

final class AddHomePlanTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  private final AddHomePlanActivity activity;

  private final String dateText;

  private AddHomePlanTimeSetListener(AddHomePlanActivity activity, String dateText) {
    this.activity = activity;
    this.dateText = dateText;
  }

  public static TimePickerDialog.OnTimeSetListener create(AddHomePlanActivity activity, String dateText) {
    return new AddHomePlanTimeSetListener(activity, dateText);
  }

  @Override
  public void onTimeSet(RadialPickerLayout layout, int hourOfDay, int minute) {
    activity.onTimeSet(dateText, layout, hourOfDay, minute);
  }
}
