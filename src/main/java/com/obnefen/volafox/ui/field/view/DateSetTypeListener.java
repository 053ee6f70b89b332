package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

/**
 * Unlike DateSetListener it holds no indices. The date goes to the field's onDateSet together
 * with the pair type.
 */
final class DateSetTypeListener implements DatePickerDialog.OnDateSetListener {
    
    private final JYSelectTimePairField field;
    private final JYSelectTimePairField.TimePairType type;

    private DateSetTypeListener(JYSelectTimePairField field, JYSelectTimePairField.TimePairType type) {
        this.field = field;
        this.type = type;
    }

    public static DatePickerDialog.OnDateSetListener create(JYSelectTimePairField field, JYSelectTimePairField.TimePairType type) {
        return new DateSetTypeListener(field, type);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        field.onDateSet(type, dialog, year, monthOfYear, dayOfMonth);
    }

}
