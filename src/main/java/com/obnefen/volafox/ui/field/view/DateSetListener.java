/*
 * Adapts the date picker's date-set callback to JYSelectTimePairField by fixing two indices and a
 * pair type when the listener is created. Each picked date is then passed to onDatePicked along
 * with those captured values and the dialog.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final JYSelectTimePairField field;
    private final int index;
    private final int index2;
    private final JYSelectTimePairField.TimePairType type;

    private DateSetListener(JYSelectTimePairField field, int index, int index2, JYSelectTimePairField.TimePairType type) {
        this.field = field;
        this.index = index;
        this.index2 = index2;
        this.type = type;
    }

    public static DatePickerDialog.OnDateSetListener create(JYSelectTimePairField field, int index, int index2, JYSelectTimePairField.TimePairType type) {
        return new DateSetListener(field, index, index2, type);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        field.onDatePicked(index, index2, type, dialog, year, monthOfYear, dayOfMonth);
    }

}
