/*
 * Lets the user pick the start and end of a time range, stores both as Dates and shows the time
 * between them. inflate must run first: it casts the field config, finds the views and fills both
 * ends from the config or from today at 9:00 and 18:00. A tap on either end calls openPicker. When
 * dateType is 1 a date dialog is followed by a time dialog, through onDatePicked and onTimeSet;
 * when it is 2 only a date dialog is shown, through onDateSet. Both paths parse a string into a
 * Date and hand it to setDisplayValue, which truncates it, updates the texts and recomputes the
 * duration once both ends are set. fillParams runs validate and then writes the minutes and both
 * formatted ends.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.field.definition.DateRangeField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.ParseUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 时间段选择字段，包含开始时间和结束时间
 */
@SuppressWarnings("deprecation")
public class JYSelectTimePairField extends BaseFieldView {

    enum TimePairType {
        TIME_PAIR_START,
        TIME_PAIR_END
    }

    protected TextView nameView;
    protected View startTimeLayout, endTimeLayout;
    protected TextView startDateView, startTimeView, endDateView, endTimeView;

    protected TextView durationView;    // 时长
    protected Date startDate, endDate;
    /**
     * Recomputed only in setDisplayValue when both dates are set, and sent unchanged by
     * fillParams.
     */
    protected long durationMinutes;

    /**
     * Its getDateType value selects the picker flow, the truncation and the output format. Any
     * value other than 1 or 2 opens no picker and shows empty texts.
     */
    protected DateRangeField fieldConfig;




    /**
     * 格式化日期
     *
     * @param date 日期
     * @return 格式化后的日期字符串
     */
    public static final String formatDate(Date date) {
        // A new formatter is created on each call, using the default locale and time zone.
        SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy年MM月dd日");
        return df.format(date);
    }

    /**
     * 格式化时间
     *
     * @param date 日期
     * @return 格式化后的时间字符串
     */
    public static final String formatTime(Date date) {
        SimpleDateFormat df = new java.text.SimpleDateFormat("HH:mm");
        return df.format(date);
    }

    /**
     * 计算两个时间之间的时长
     *
     * @param date 开始时间
     * @param time 结束时间
     * @return 时长字符串，时长为零时返回空串
     */
    public static final String formatDuration(Date date, Date time) {
        // Worked example: a difference of 95,400,000 ms gives days 1, hours 9,000,000 / 3,600,000
        // = 2 and minutes 1,800,000 / 60,000 = 30, so the result is "时长1天2小时30分钟". Seconds are
        // dropped, so a gap under one minute, or an end before the start, returns "".
        long datetime = time.getTime() - date.getTime();
        long days = datetime / (1000 * 60 * 60 * 24);
        long hours = (datetime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (datetime % (1000 * 60 * 60 * 24)% (1000 * 60 * 60))/ (1000 * 60);

        StringBuffer durationStr = new StringBuffer();
        // Zero parts are left out; exactly two days gives "时长2天".
        if (days > 0) {
            durationStr.append(days + "天");
        }
        if (hours > 0) {
            durationStr.append(hours + "小时");
        }
        if (minutes > 0) {
            durationStr.append(minutes + "分钟");
        }

        if (durationStr.length() == 0) {
            return "";
        } else {
            durationStr.insert(0, "时长");
            return durationStr.toString();
        }
    }

    /**
     * 将指定日期的指定时间部分截断
     *
     * @param i 日期类型
     * @param date 待处理日期
     * @return 处理结果
     */
    private Date truncateDate(int i, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Case 2 has no break and falls through into case 1. Date-only clears hour, minute, second
        // and millisecond, while date+time clears only second and millisecond; 14:35:27.500
        // becomes 00:00:00.000 or 14:35:00.000.
        switch (i) {
        case 2: // 仅日期
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
        case 1: // 日期+时间
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            break;
        }

        return cal.getTime();
    }

    final void onDatePicked(final int hour, final int min, final TimePairType pairType, DatePickerDialog datePickerDialog, int year, int month, int day) {
        String chooseDate = year + "-" + ParseUtils.padTwoDigits(month) + "-" + ParseUtils.padTwoDigits(day);
        // The current hour and minute of this end are passed on to preselect the time dialog that
        // follows.
        openTimePicker(chooseDate, hour, min, pairType);
    }

    private void openPicker(TimePairType pairType) {
        int dataType = this.fieldConfig.getDateType();
        Date date = (pairType == TimePairType.TIME_PAIR_START) ? this.startDate : this.endDate;

        // The Date getters are the deprecated ones, hence the class's warning suppression. getYear
        // counts from 1900, so 1900 is added, and getMonth is zero-based.
        int year = 1900 + date.getYear();
        int month = date.getMonth();
        int day = date.getDate();

        int hour = date.getHours();
        int minute = date.getMinutes();

        switch (dataType) {
        case 1: // 日期+时间：先选日期，再选时间
            DialogUtils.showDatePicker(year, month, day, ((FragmentActivity) context).getSupportFragmentManager(),
                    (dialog, selectedYear, selectedMonth, selectedDay) -> onDatePicked(hour, minute, pairType, dialog,
                            selectedYear, selectedMonth, selectedDay));
            break;
        case 2: // 仅日期
            DialogUtils.showDatePicker(year, month, day, ((FragmentActivity) context).getSupportFragmentManager(),
                    (dialog, selectedYear, selectedMonth, selectedDay) -> onDateSet(pairType, dialog, selectedYear,
                            selectedMonth, selectedDay));
            break;
        default:
            break;
        }
    }

    void onDateSet(TimePairType pairType,  DatePickerDialog datePickerDialog, int year, int month, int day) {
        String selectDate = year + "-" + ParseUtils.padTwoDigits(month) + "-" + ParseUtils.padTwoDigits(day);
        // parseDate may give null, which setDisplayValue logs and ignores.
        Date date = DateUtils2.parseDate(selectDate, "yyyy-MM-dd");
        setDisplayValue(pairType, date);
    }

    private void setDisplayValue(TimePairType pairType, Date date) {
        // On null both the stored date and the shown text stay as they were.
        if (date == null) {
            AppLogger.logInfo("--JYSelectTimePairField setDisplayValue is null-");
        } else {
            int dateType = this.fieldConfig.getDateType();
            // The date is truncated before it is stored, so the saved value and the duration match
            // the precision shown.
            date = truncateDate(dateType, date);
            String dateStr = "";
            String timeStr = "";
            switch (dateType) {
            case 1:
                dateStr = formatDate(date);
                timeStr = formatTime(date);
                break;
            case 2:
                dateStr = formatDate(date);
                // In date-only mode the second text shows the weekday instead of a time.
                timeStr = DateUtils2.getShortWeekday(date);
                break;
            default:
                break;
            }

            if (pairType == TimePairType.TIME_PAIR_START) {
                this.startDate = date;
                this.startDateView.setText(dateStr);
                this.startTimeView.setText(timeStr);
            }

            if (pairType == TimePairType.TIME_PAIR_END) {
                this.endDate = date;
                this.endDateView.setText(dateStr);
                this.endTimeView.setText(timeStr);
            }

            // After either end changes, the duration is refreshed once both are set. An end before
            // the start shows "" and gives negative minutes, which validate rejects.
            if (startDate != null && endDate != null) {
                durationView.setText(formatDuration(startDate, endDate));
                // Example: 09:00 to 18:00 on the same day gives 32,400,000 ms / 1000 / 60 = 540.
                durationMinutes = (endDate.getTime() - startDate.getTime()) / 1000 / 60;
            }
        }
    }

    private void openTimePicker(String chooseStr, int hour, int min, TimePairType pairType) {
        DialogUtils.showTimePicker(hour, min, ((FragmentActivity) context).getSupportFragmentManager(),
                (layout, selectedHour, selectedMinute) -> onTimeSet(chooseStr, pairType, layout, selectedHour,
                        selectedMinute));
    }

    void onTimeSet(String chooseStr, TimePairType pairType, RadialPickerLayout radialPickerLayout, int hour, int min) {
        StringBuilder selectTime = new StringBuilder();
        selectTime.append(chooseStr);
        selectTime.append(" ");
        // Builds "<chooseStr> <hour>:<min>:00" in the pattern parsed on the next line.
        selectTime.append(ParseUtils.padTwoDigits(hour)).append(":").append(ParseUtils.padTwoDigits(min)).append(":00");
        Date date = DateUtils2.parseDate(selectTime.toString(), "yyyy-MM-dd HH:mm:ss");
        setDisplayValue(pairType, date);
    }

    /**
     * Today's date at the given hour with minutes, seconds and milliseconds zeroed.
     */
    private Date defaultTime(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    final void onEndClick(View v) {
        openPicker(TimePairType.TIME_PAIR_END);
    }

    final void onStartClick(View v) {
        openPicker(TimePairType.TIME_PAIR_START);
    }

    @Override
    public void inflate(LinearLayout arrayContainer, Context context1, int paramIndex) {
        // The field must be a DateRangeField, or this cast throws. It has to be set before the
        // setDisplayValue calls below, which read fieldConfig.
        this.fieldConfig = (DateRangeField) this.field;
        this.context = context1;
        this.itemView = View.inflate(context1, R.layout.item_time_pair_layout, null);


        this.nameView = ((TextView) this.itemView.findViewById(R.id.tv_name));
        nameView.setText(field.getDisplayName());
        // Optional fields drop the compound drawables on the name label.
        if(!field.isRequired()){
            nameView.setCompoundDrawables(null,null,null,null);
        }

        this.startTimeLayout = itemView.findViewById(R.id.layout_start_time);
        this.endTimeLayout = itemView.findViewById(R.id.layout_end_time);

        this.durationView = ((TextView) itemView.findViewById(R.id.tv_time_sum));
        this.startDateView = ((TextView) itemView.findViewById(R.id.tv_start_date));
        this.startTimeView = ((TextView) itemView.findViewById(R.id.tv_start_time));
        this.endDateView = ((TextView) itemView.findViewById(R.id.tv_end_date));
        this.endTimeView = ((TextView) itemView.findViewById(R.id.tv_end_time));

        startTimeLayout.setOnClickListener(this::onStartClick);
        endTimeLayout.setOnClickListener(this::onEndClick);

        // This only controls whether the duration text is visible; durationMinutes is still
        // computed and sent either way.
        if (this.fieldConfig.getCalculate() == 1) {
            this.durationView.setVisibility(View.VISIBLE);
        } else {
            this.durationView.setVisibility(View.GONE);
        }

        // Both configured dates are needed; if either is missing, both ends fall back to the
        // defaults.
        if ((this.fieldConfig.getStartDate() != null) && (this.fieldConfig.getEndDate() != null)) {
            setDisplayValue(TimePairType.TIME_PAIR_START, this.fieldConfig.getStartDate());
            setDisplayValue(TimePairType.TIME_PAIR_END, this.fieldConfig.getEndDate());
        } else {
            setDisplayValue(TimePairType.TIME_PAIR_START, defaultTime(9));          // 默认时间段为9:00-18:00
            setDisplayValue(TimePairType.TIME_PAIR_END, defaultTime(18));
        }

        if (paramIndex < 0) {
            arrayContainer.addView(itemView);
        } else {
            arrayContainer.addView(itemView, paramIndex);
        }
    }

    @Override
    public boolean fillParams(Map<String, String> paramHashMap) {
        String startDateTime, endDateTime;
        // When validate fails it has already shown a toast, and false is returned with nothing
        // written.
        if (validate()) {
            // If either end is missing, nothing is written but true is still returned.
            if (startDate != null && endDate != null) {
                int dataType = this.fieldConfig.getDateType();
                startDateTime = "";
                endDateTime = "";
                // A dateType other than 1 or 2 sends empty strings for both ends.
                if (dataType == 1) { // datetime
                    startDateTime = DateUtils2.formatDate(startDate, "yyyy-MM-dd HH:mm");
                    endDateTime = DateUtils2.formatDate(endDate, "yyyy-MM-dd HH:mm");
                } else if (dataType == 2) {
                    startDateTime = DateUtils2.formatDate(startDate, "yyyy-MM-dd");
                    endDateTime = DateUtils2.formatDate(endDate, "yyyy-MM-dd");
                }

                // Three entries are written: the field name maps to the minutes, and the name plus
                // "Start" and "End" map to the formatted ends.
                paramHashMap.put(field.getFieldName(), durationMinutes + "");
                paramHashMap.put(field.getFieldName() + "Start", startDateTime);
                paramHashMap.put(field.getFieldName() + "End", endDateTime);
            }
            return true;
        }
        return false;
    }

    public boolean validate() {
        if (field.isRequired() && (startDate == null || endDate == null)) {
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
            return false;
        } else if (startDate != null && endDate != null) {
            // Equal start and end give 0, which is not below zero, so they pass.
            if (endDate.getTime() - startDate.getTime() < 0) {
                ToastUtils.showToastMessage(context, field.getDisplayName() + "的结束时间必须大于开始时间");
                return false;
            }
        }
        return true;
    }
}
