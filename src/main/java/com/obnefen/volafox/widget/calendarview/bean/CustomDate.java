/*
 * Serializable holder for year, month, day, weekday and click state, with getters, setters and
 * zero-padded text forms. The no-argument constructor takes today's values from DateUtils2. The
 * three-argument constructor rolls an out-of-range month across a year boundary.
 */
package com.obnefen.volafox.widget.calendarview.bean;

import com.obnefen.volafox.utils.date.DateUtils2;

import java.io.Serializable;

/**
 * 日期返回实体类
 */
public class CustomDate implements Serializable {

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1L;
	public int week;
	/**
	 * 点击状态
	 */
	public int clickState = 0;
	public int year;
	public int month;
	public int day;

	public CustomDate() {
		this.year = DateUtils2.getCurrentYear();
		this.month = DateUtils2.getCurrentMonth();
		this.day = DateUtils2.getCurrentDay();
	}

	public CustomDate(int year, int month, int day) {
		// Any month above 12 becomes January of the next year, and any month below 1 becomes
		// December of the previous year. For example, 13 or 14 both give month 1 and year plus
		// one. The day is stored unchecked.
		if (month > 12) {
			month = 1;
			year++;
		} else if (month < 1) {
			month = 12;
			year--;
		}
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getClickState() {
		return clickState;
	}

	public int getDay() {
		return day;
	}
	public String getDayStr() {
		// Pads single digits, e.g. day 7 gives "07"; values of 10 and up print as they are.
		if(day<10){
			return "0"+day;
		}
		return day+"";
	}

	public int getMonth() {
		return month;
	}
	public String getMonthStr() {
		if(month<10){
			return "0"+month;
		}
		return month+"";
	}


	public int getWeek() {
		return week;
	}

	public int getYear() {
		return year;
	}

	/**
	 * 修改某天日期，并转成实体类返回
	 * 
	 * @param day
	 *            天
	 */
	public static CustomDate modifiDayForObject(CustomDate date, int day) {
		// Built through the three-argument constructor, so the result has week 0 and clickState 0
		// rather than copies from date.
		return new CustomDate(date.year, date.month, day);
	}

	public void setClickState(int clickState) {
		this.clickState = clickState;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String showDate() {
		return year + "年" + month + "月" + day + "日";
	}

	/**
	 * 获取格式化 左边补零的日期
	 */
	public String showDateFormat() {
		StringBuilder sb=new StringBuilder();
		// Month 3 and day 5 print as "-03-05" after the unpadded year.
		sb.append(year + "-")
		.append(month > 9 ? month : "0" + month).append("-")
		.append(day > 9 ? day: "0" + day);
		return sb.toString();
	}

	@Override
	public String toString() {
		return year + "-" + month + "-" + day;
	}
}
