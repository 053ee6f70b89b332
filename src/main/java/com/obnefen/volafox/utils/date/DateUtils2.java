/*
 * Static calendar helpers that build, format and inspect dates from separate year, month and day
 * numbers. Callers pass months counted from 1, and the code converts them to the 0-based Calendar
 * month. Dates are built by padding the numbers into yyyy-MM-dd text and parsing it in the default
 * time zone. The week helpers load that Date into a fresh Calendar before reading or shifting the
 * weekday. No fields hold state, and the clock-based methods each read a new Calendar instance.
 */
package com.obnefen.volafox.utils.date;

import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    /**
     * A day of -1 leaves the day out, so month 3 with day -1 ends in separator then 03, and day 7
     * adds separator then 07. A month or day below 10 gets one leading zero.
     */
    public static String formatDateWithSeparator(int year, int month, int day, String separator) {
        String formattedMonth = (month >= 10) ? "" + month : "0" + month;
        String formattedDay = (day != -1) ? (day >= 10 ? "" + day : "0" + day) : "";

        if (day != -1) {
            return year + separator + formattedMonth + separator + formattedDay;
        } else {
            return year + separator + formattedMonth;
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the year and month so that a current day such as 31 cannot
        // roll a short month into the next one. getActualMaximum then gives 28 to 31 for the
        // 1-based month.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    // 月份超出范围时滚动到相邻年份的1月或12月
    public static int getDaysOfMonth(int year, int month) {
        if (month > 12) {
            year++;
            month = 1;
        } else if (month < 1) {
            year--;
            month = 12;
        }
        // The table is for a common year. Index 1, February, becomes 29 when the year is divisible
        // by 4 but not by 100, or is divisible by 400, so 2000 gets 29 and 1900 gets 28.
        int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            monthDays[1] = 29;
        }
        int days;
        try {
            days = monthDays[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
            days = 0;
        }
        return days;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public static int getCurrentWeekday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Maps Calendar weekdays to 1 for Monday through 7 for Sunday: MONDAY (2) minus 1 gives 1, and
     * SUNDAY (1) becomes 7.
     */
    public static int getMondayBasedWeekday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(buildDate(year, month, day));
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekday != Calendar.SUNDAY) {
            return weekday - 1;
        } else {
            return 7;
        }
    }

    public static int getFirstWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(buildFirstDayOfMonth(year, month));
        // Gives 0 for Sunday up to 6 for Saturday on day 1 of the month.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0)
            weekday = 0;
        return weekday;
    }

    public static boolean isCurrentMonth(CustomDate date) {
        return date.year == getCurrentYear() && date.month == getCurrentMonth();
    }

    /**
     * Returns 0 when date.toString() does not parse as yyyy-MM-dd. Otherwise it returns the
     * Calendar week of the month, which follows the default locale's first day of the week.
     */
    public static int getWeekOfMonth(CustomDate date) {
        int week = 0;
        try {
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date.toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            week = calendar.get(Calendar.WEEK_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * Builds midnight of day 1 in the default time zone. The lenient parser rolls an out-of-range
     * month, so month 13 gives January of the next year. A ParseException prints its message and
     * yields null.
     */
    public static Date buildFirstDayOfMonth(int year, int month) {
        String dateString = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        Date date = null;

        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    public static Date buildDate(int year, int month, int day) {
        Date date = null;
        // Uses the same padding as buildFirstDayOfMonth, and a day past the month's end rolls
        // over, so day 32 of a 31-day month gives the 1st of the next month.
        String dateString = year + "-" + (month > 9 ? month : ("0" + month)) + "-"
                + (day > 9 ? day : ("0" + day));
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    public static Date getWeekStartDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(buildDate(year, month, day));
        // Moves forward to the Saturday that closes the Sunday-to-Saturday week. A Wednesday
        // (DAY_OF_WEEK 4) shifts by -4 then +7, three days later, and a Saturday comes back
        // unchanged.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        if (weekday != Calendar.SATURDAY) {
            calendar.add(Calendar.DATE, -weekday);
            calendar.add(Calendar.DATE, 7);
            calendar.get(Calendar.DAY_OF_MONTH);
        }
        return calendar.getTime();
    }

    public static Date getLastWeekStart(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(buildDate(year, month, day));
        // Goes back one week, then forward to the Sunday on or after that day. Here weekday counts
        // Sunday as 0, so a Wednesday (3) moves by -3 + 7 = 4 days and a Sunday by -7 + 7 = 0.
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DAY_OF_MONTH, -(weekday != 0 ? weekday : 7) + 7);
        return calendar.getTime();
    }

    public static CustomDate getNextWeekStart() {
        Calendar calendar = Calendar.getInstance();
        // Adds 8 minus today's DAY_OF_WEEK, which gives the next Sunday strictly after today:
        // Wednesday (4) adds 4, Saturday (7) adds 1 and Sunday (1) adds a full 7.
        calendar.add(Calendar.DAY_OF_MONTH, 7 - getCurrentWeekday() + 1);
        return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * 格式化当前时间
     */
    public static String formatNow(String formatStr) {
        // The pattern follows SimpleDateFormat rules, so an invalid one throws
        // IllegalArgumentException, and the time is shown in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(new Date());
    }

    /**
     * 转换时间格式
     */
    public static String convertDateFormat(String time, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            // The input must be yyyy/MM/dd text. It is read as midnight and rewritten with
            // formatStr.
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(date).toString();
    }

    public final static String CHINESE_YEAR = "年";
    public final static String CHINESE_MONTH = "月";
    public final static String CHINESE_DAY = "日";

    public static String formatChineseDate(int year, int month, int day) {
        // Uses the same padding and day -1 rule as formatDateWithSeparator, but each part is
        // followed by its constant instead of a separator.
        String formattedMonth = (month >= 10) ? "" + month : "0" + month;
        String formattedDay = (day != -1) ? (day >= 10 ? "" + day : "0" + day) : "";

        if (day != -1) {
            return year + CHINESE_YEAR + formattedMonth + CHINESE_MONTH
                    + formattedDay + CHINESE_DAY;
        } else {
            return year + CHINESE_YEAR + formattedMonth + CHINESE_MONTH;
        }
    }
}
