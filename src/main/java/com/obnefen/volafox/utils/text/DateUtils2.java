/*
 * Formats and parses date strings in the default time zone, and turns a timestamp string into a
 * short Chinese relative label. getRelativeTime parses its input with parseFlexibleDate and counts
 * calendar days to now through daysBetween. It then builds the label from getDayPeriod,
 * getHourMinute, formatWithWeekday or a full date pattern. Most methods build a new
 * SimpleDateFormat per call. The two weekday formats are static fields shared by every caller, and
 * they use the default locale captured when the class loads.
 */
package com.obnefen.volafox.utils.text;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {

	/*简短的本地星期*/
	private static SimpleDateFormat shortWeekFormat = new SimpleDateFormat("E");
	/*本地的完整星期*/
	private static SimpleDateFormat fullWeekFormat = new SimpleDateFormat("EEEE");

	/**
	 * 获取当前的时间，格式是yyyy-MM-dd HH:mm
	 */
	public static final String getCurrentTime() {
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		String current_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
		return current_time;
	}

	/**
	 * 获得相对时间
	 *
	 * @param dateStr
	 * @return
	 */
	public static String getRelativeTime(String dateStr) {
		// An empty or unparseable input yields an empty string rather than null.
		String relativeTime = "";
		if (TextUtils.isEmpty(dateStr)) {
			return relativeTime;
		}
		Date date = parseFlexibleDate(dateStr);
		if (date == null) {
			return relativeTime;
		}
		// The ThreadLocal is created anew on each call, so it only defers creating one formatter;
		// that formatter serves both strings below and the over-a-week case.
		ThreadLocal<SimpleDateFormat> format = new ThreadLocal<SimpleDateFormat>() {
			@Override
			protected SimpleDateFormat initialValue() {
				return createFormat();
			}

			protected SimpleDateFormat createFormat() {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}
		};
		Calendar calendar = Calendar.getInstance();
		// Both instants are reduced to their local date text, so the difference counts calendar
		// days, not 24-hour spans: now at 00:10 and a date at 23:50 the evening before give 1 (昨天)
		// though they are only 20 minutes apart. A later date gives a negative value, which falls
		// to the last branch.
		int dayDiff = daysBetween(format.get().format(calendar.getTime()),
				format.get().format(date));
		if (dayDiff == 0) { // 当天
			// Same day: whole hours elapsed, truncated. Under one hour shows minutes; otherwise it
			// shows the period word plus the clock time, e.g. 14:30 gives 下午14:30.
			int hour = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour == 0) {
				long min = ((calendar.getTimeInMillis() - date.getTime()) / 60000);
				min = Math.max(min, 1); // 可能会出现为0分钟的bug
				relativeTime = min + "分钟前";
			} else {
				relativeTime = getDayPeriod(date) + getHourMinute(dateStr);
			}
		} else if (dayDiff == 1) { // 昨天
			relativeTime = "昨天" + getHourMinute(dateStr);
		} else if (dayDiff == 2) {// 前天
			relativeTime = "前天" + getHourMinute(dateStr);
		} else if (dayDiff > 2 && dayDiff <= 7) { // 近7天内
			relativeTime = formatWithWeekday(date, "HH:mm");
		} else if (dayDiff > 7) {
			// Beyond a week the parsed date is shown in full as yyyy-MM-dd HH:mm.
			relativeTime = format.get().format(date);
		} else {
			relativeTime = dateStr;
		}
		return relativeTime;
	}

	/** 格式化完整时间*/
	public static String formatDateTime(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 *
	 * @param date 时间
	 * 格式
	 * "yyyy-MM-dd HH:mm"
     * "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String formatDate(Date date, final String pattern) {
		ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
			@Override
			protected SimpleDateFormat initialValue() {
				return createFormat();
			}
			protected SimpleDateFormat createFormat() {
				return new SimpleDateFormat(pattern);
			}
		};
		return dateFormat.get().format(date);
	}

	/**
	 *
	 * @param str 字符串时间
	 * @param formatStr 时间格式
	 * "yyyy-MM-dd HH:mm"
     * "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static Date parseDate(String str, String formatStr) {
		Date date = null;
		// A null string, or text that does not match formatStr, gives a null Date.
		if (str != null) {
			SimpleDateFormat df = new SimpleDateFormat(formatStr);
			try {
				date = df.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return date;
	}

	/**
	 * 日期计算
	 * @param date  计算日期
	 * @param days  距离天数 （加/减）
	 * @return
	 */
	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar rolls over month and year ends, e.g. the last day of a month plus 1 gives the
		// first of the next; negative days go back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		Date ret = calendar.getTime();
		return ret;
	}

	/**
	 * 根据yyyy-MM-dd格式的时间得到相隔天数，解析失败返回-1
	 *
	 * @param startDate
	 * @param endsDate
	 * @return
	 */
	private static int daysBetween(String startDate, String endsDate) {
		int betweenDays = -1;
		// Parsing in UTC keeps every midnight exactly 86,400,000 ms apart, so daylight-saving
		// shifts cannot make the division below lose a day. Parsing stops after yyyy-MM-dd, so the
		// time part of longer strings is ignored.
		SimpleDateFormat dFmt = new SimpleDateFormat("yyyy-MM-dd");
		dFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date1 = dFmt.parse(startDate);
			Date date2 = dFmt.parse(endsDate);
			long time1 = date1.getTime();
			long time2 = date2.getTime();
			// Computed as startDate minus endsDate, so the result is positive when endsDate is the
			// earlier day.
			long calTime = (time1 - time2) / (1000 * 60 * 60 * 24);
			betweenDays = (int) calTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return betweenDays;
	}

	/***
	 *返回周
	 * @param dateString
	 * @return
	 */
	public static final String getWeekdayName(String dateString) {
		return getShortWeekday(parseDate(dateString, "yyyy-MM-dd"));
	}

	/**
	 * 返回周
	 * @param date
	 * @return
	 */
	public static final String getShortWeekday(Date date) {
		return shortWeekFormat.format(date);
	}

	/***
	 * 返回周
	 * @param date
	 * @param pattern
	 * @return
	 */
	private static String formatWithWeekday(Date date, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return getFullWeekday(date) + " " + dateFormat.format(date);
	}

	/**
	 * 根据2015-06-02 15:08:08 或2015-06-02返回时间点
	 * @param time 2015-06-02  15:08:08
	 * @return 15:08   2015-06-02
	 */
	public static String getHourMinute(String time) {
		try {
			if (!TextUtils.isEmpty(time)) {
				// spaceIndex is one past the first space, so 0 means no space, and a date-only
				// string comes back unchanged.
				int spaceIndex = time.indexOf(" ") + 1;
				if (spaceIndex != 0) {
					String[] timeArrs = time.split(" ");
					// With seconds present, the text from the last colon on is dropped, so a date
					// followed by 15:08:08 gives 15:08. With only hours and minutes, everything
					// after the space is kept.
					if (timeArrs[1].split(":").length == 3) {
						int lastIndex = time.lastIndexOf(":");
						time = time.substring(spaceIndex, lastIndex);
					} else {
						time = time.substring(spaceIndex, time.length());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static final String getFullWeekday(Date date) {
		return fullWeekFormat.format(date);
	}

	/**  获得时间段 */
	private static String getDayPeriod(Date date) {
		String dayPeriod = "";
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Hour buckets: 0–5 凌晨, 6–11 上午, 12–17 下午, 18–23 晚上.
			if (hour >= 0 && hour < 6) {
				dayPeriod = "凌晨";
			} else if (hour >= 6 && hour < 12) {
				dayPeriod = "上午";
			} else if (hour >= 12 && hour < 18) {
				dayPeriod = "下午";
			} else if (hour >= 18 && hour < 24) {
				dayPeriod = "晚上";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayPeriod;
	}

	public static Date parseFlexibleDate(final String dateStr) {
		ThreadLocal<SimpleDateFormat> format = new ThreadLocal<SimpleDateFormat>() {
			@Override
			protected SimpleDateFormat initialValue() {
				return createFormat();
			}

			protected SimpleDateFormat createFormat() {
				// The pattern is chosen by length: 10 characters is a date only, 16 adds hours and
				// minutes, and any other length is tried with seconds.
				if (dateStr.length() == 10) {
					return new SimpleDateFormat("yyyy-MM-dd");
				} else if (dateStr.length() == 16) {
					return new SimpleDateFormat("yyyy-MM-dd HH:mm");
				} else {
					return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				}
			}
		};
		Date date = null;
		try {
			// A parse failure is swallowed and null is returned.
			date = format.get().parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}



}
