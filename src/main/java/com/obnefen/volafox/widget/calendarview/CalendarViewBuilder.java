/*
 * Creates and holds an array of CalendarView instances and forwards calls to them. It can send
 * every view back to today, or restyle the view at one index with a type and a highlight list.
 * Every forwarding method does nothing until createMassCalendarViews has filled the array.
 */
package com.obnefen.volafox.widget.calendarview;

import android.content.Context;

import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.util.ArrayList;

/**
 * 日历建造类
 */
public class CalendarViewBuilder {
	
	/**
	 * Replaced on each create call. Position arguments index into it, so they must be below the
	 * count last passed.
	 */
	private CalendarView[] calendarViews;
	
	public void backTodayCalendarViews() {
		if(calendarViews!=null){
			for (int i = 0; i < calendarViews.length; i++) {
				calendarViews[i].backToday();
			}
		}
	}

	public  void backTodayCalendarViewsOnlyMonth() {
		if(calendarViews!=null){
			for (int i = 0; i < calendarViews.length; i++) {
				calendarViews[i].backTodayOnlyMonth();
			}
		}
	}

	public void clearSwtichCalendar(int type,ArrayList<String> highlights,int position) {
		if(calendarViews!=null){
			// Sets the clicked date again to its current value, or to a new CustomDate (today)
			// when none is set, before the style switch.
			if(calendarViews[position].getClikCustomDate()!=null)
				calendarViews[position].setClikCustomDate(calendarViews[position].getClikCustomDate());
			else
				calendarViews[position].setClikCustomDate(new CustomDate());
			calendarViews[position].switchStyle(type,highlights);
		}
	}
		
	public CalendarView[] createMassCalendarViews(Context context,int count,	int month, CalendarView.CallBack mCallBack) {
		calendarViews = new CalendarView[count];
		for (int i = 0; i < count; i++) {
			calendarViews[i] = new CalendarView(context, month, mCallBack);
		}
		return calendarViews;
	}
	
	public CalendarView[] createMassCalendarViews(Context context,int count, CalendarView.CallBack mCallBack) {
		// Month 0 is passed as the default.
		return createMassCalendarViews( context,count,0,mCallBack);

	}

	public void updateSwtichCalendar(int type,ArrayList<String> highlights,int position) {
		if(calendarViews!=null){
			calendarViews[position].switchStyle(type,highlights);
		}
	}
	
	public void updateSwtichCalendarForDate(int type,ArrayList<String> highlights,int position,CustomDate date) {
		if(calendarViews!=null && date!=null){
			calendarViews[position].setClikCustomDate(date);
			calendarViews[position].switchStyle(type,highlights);
		}
	}

}
