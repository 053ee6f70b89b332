/*
 * A form field whose text is filled from date and time pickers. The field's date type decides, on
 * click, which pickers open and how the text is formatted. Start values come from the current
 * time, or from the time type used as a fixed hour. In the date-then-time paths, the date callback
 * builds a date string and opens the time picker, whose callback keeps that string and writes the
 * combined text. The shown text is the submitted value, and context must be a FragmentActivity
 * because every picker goes through its support fragment manager.
 */
package com.obnefen.volafox.ui.field.view;

import android.support.v4.app.FragmentActivity;

import com.obnefen.volafox.ui.field.definition.DateField;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.ParseUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

import java.util.Date;

public class DateTimeField extends SelectFieldView
{

    /**
     * Date callback for type 4: builds a slash-separated "yyyy/MM/dd" string and opens a time
     * picker at the given start hour and minute, whose result goes to setDateTime.
     */
    final void setDateThenTime(int hour, int minute, DatePickerDialog datePickerDialog, final int year, final int month, final int day)
    {
        showTimePickerWithDate(
                year
                        + "/"
                        + ParseUtils.padTwoDigits(month)
                        + "/"
                        + ParseUtils.padTwoDigits(day),

                hour,

                minute);
    }

    /**
     * Date-only result for type 2, written as "yyyy-MM-dd"; for example, month 3 and day 7 become
     * "03" and "07".
     */
    private void setDate(DatePickerDialog datePickerDialog, int year, int month, int day)
    {
        int mMonth = month;
        int mDay = day;

        setText(year
                + "-"
                + ParseUtils.padTwoDigits(mMonth)
                + "-"
                + ParseUtils.padTwoDigits(mDay));
    }

    /**
     * Time-only result for type 3, always with zero seconds; for example, hour 14 and minute 5
     * give "14:05:00".
     */
    private void setTime(RadialPickerLayout view, int hourOfDay, int minute)
    {
        setText(
                ParseUtils.padTwoDigits(hourOfDay)
                        + ":"
                        + ParseUtils.padTwoDigits(minute)
                        + ":00");
    }

    /**
     * Type 1 time step: the listener captures the dash-separated date text so that setDateTimeText
     * can prepend it to the chosen time.
     */
    private void showTimePicker(String datePicker, int hour, int minute)
    {
        final String dateText = datePicker;
        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int i, int i1)
            {

                setDateTimeText(dateText, view, i, i1);
            }
        };
        DialogUtils.showTimePicker(hour, minute, ((FragmentActivity) context).getSupportFragmentManager(), callBack);
    }

    private void setDateTime(String datePicker, RadialPickerLayout view, int hourOfDay, int minute)
    {
        // The weekday name is derived from the slash-separated date text built in setDateThenTime,
        // read with dashes as getWeekdayName parses it.
        setText(datePicker
                + " "
                + DateUtils2.getWeekdayName(datePicker.replace('/', '-'))
                + " "
                + ParseUtils.padTwoDigits(hourOfDay)
                + ":"
                + ParseUtils.padTwoDigits(minute));
    }

    /**
     * Date callback for type 1: builds a dash-separated "yyyy-MM-dd" string, unlike the slash form
     * used by type 4, and hands it to showTimePicker.
     */
    final void setDateThenTimeValue(int hour, int minute, DatePickerDialog datePickerDialog, int year, int month, int day)
    {
        showTimePicker(
                year
                        + "-"
                        + ParseUtils.padTwoDigits(month)
                        + "-"
                        + ParseUtils.padTwoDigits(day),

                hour,

                minute);
    }

    /**
     * Type 4 time step: the captured slash date goes to setDateTime, which adds the weekday name.
     */
    private void showTimePickerWithDate(String datePicker, int hour, int minute)
    {
        final String dateText = datePicker;
        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute)
            {
                setDateTime(dateText, view, hourOfDay, minute);
            }
        };
        DialogUtils.showTimePicker(hour, minute, ((FragmentActivity) context).getSupportFragmentManager(),

                callBack);
    }

    /**
     * Completes type 1 as "yyyy-MM-dd HH:mm:00"; for example, hour 9 and minute 5 append
     * "09:05:00".
     */
    final void setDateTimeText(String datePicker, RadialPickerLayout view, int hourOfDay, int minute)
    {

        setText(
                datePicker
                        + " "
                        + ParseUtils.padTwoDigits(hourOfDay)
                        + ":"
                        + ParseUtils.padTwoDigits(minute)
                        + ":00");
    }

    @Override
    public void resetInput()
    {
        // Shows the stored value as is, without reformatting it into any picker format.
        setText(field.getFieldValue());
    }

    @Override
    public void onItemClick()
    {
        int mDateType = ((DateField) field).getDateType();

        int mTimeType = ((DateField) field).getTimeType();

        // The deprecated Date getters read the default time zone; getYear counts from 1900, hence
        // the added 1900 below.
        Date date = new Date();
        final int year = date.getYear() + 1900;
        // getMonth is zero-based, so January is 0, and it is passed to the date picker unchanged.
        final int month = date.getMonth();
        final int day = date.getDate();
        final int hour;
        final int minute;
        // A non-zero time type is taken as the start hour, so 9 opens the picker at 09:00; 0
        // starts from the current hour and minute.
        if (mTimeType != 0)
        {
            hour = mTimeType;
            minute = 00;
        }
        else
        {
            hour = date.getHours();
            minute = date.getMinutes();
        }

        switch (mDateType)
        {
            // time only
            case 3:
                TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute)
                    {
                        setTime(view, hourOfDay, minute);
                    }
                };
                DialogUtils.showTimePicker(hour, minute, ((FragmentActivity) context).getSupportFragmentManager(), callBack);
                break;
            // date, then time, shown with the weekday
            case 4:
                DatePickerDialog.OnDateSetListener callBack2 = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int mm, int dd)
                    {
                        setDateThenTime(hour, minute, datePickerDialog, year, mm, dd);
                    }
                };
                DialogUtils.showDatePicker(year, month, day, ((FragmentActivity) context).getSupportFragmentManager(), callBack2);
                break;
            // date only
            case 2:

                DatePickerDialog.OnDateSetListener callBack3 = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int mm, int dd)
                    {
                        setDate(datePickerDialog, year, mm, dd);
                    }
                };
                DialogUtils.showDatePicker(year, month, day, ((FragmentActivity) context).getSupportFragmentManager(), callBack3);
                break;
            // date, then time with seconds
            case 1:

                DatePickerDialog.OnDateSetListener callBack4 = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
                    {
                        setDateThenTimeValue(hour, minute, datePickerDialog, year, month, day);
                    }
                };
                DialogUtils.showDatePicker(year, month, day, ((FragmentActivity) context).getSupportFragmentManager(), callBack4);
                break;
            // Any other date type opens no picker, so the click does nothing.
            default:
                break;
        }
    }

    @Override
    public String getValue()
    {
        // Returns whatever format the last picker path or resetInput wrote.
        return  valueView.getText().toString();
    }
}
