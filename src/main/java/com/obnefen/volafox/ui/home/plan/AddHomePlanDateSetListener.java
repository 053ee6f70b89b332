/*
 * Captures a picker type and a flag when it is created. When a date is set, it hands them to
 * AddHomePlanActivity.onDateSelected together with the dialog and the chosen year, month and day.
 * The two stored ints are what tell the activity which picker fired.
 */
package com.obnefen.volafox.ui.home.plan;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class AddHomePlanDateSetListener implements DatePickerDialog.OnDateSetListener {
  private final AddHomePlanActivity activity;

  private final int pickerType;

  private final int pickerFlag;

  private AddHomePlanDateSetListener(AddHomePlanActivity activity, int pickerType, int pickerFlag) {
    this.activity = activity;
    this.pickerType = pickerType;
    this.pickerFlag = pickerFlag;
  }

  public static DatePickerDialog.OnDateSetListener create(AddHomePlanActivity activity, int pickerType,
                                                          int pickerFlag) {
    return new AddHomePlanDateSetListener(activity, pickerType, pickerFlag);
  }

  @Override
  public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
    activity.onDateSelected(pickerType, pickerFlag, dialog, year, month, day);
  }
}
