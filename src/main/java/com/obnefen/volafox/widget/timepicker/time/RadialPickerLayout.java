/*
 * Wraps a platform TimePicker, built in code, inside a FrameLayout. initialize sets its mode, time
 * and listener, and the getters read back the picker's current hour and minute.
 */
package com.obnefen.volafox.widget.timepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

/**
 * 时间选择面板：包住一个系统 TimePicker，保存所选的时、分；TimePickerDialog 回调时把它交给监听者。
 */
public class RadialPickerLayout extends FrameLayout {

    private final TimePicker mTimePicker;

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimePicker = new TimePicker(context);
        addView(mTimePicker);
    }

    public void initialize(int hourOfDay, int minute, boolean is24HourMode, TimePicker.OnTimeChangedListener listener) {
        // The 24-hour flag is set first and the listener last, so setting the starting time does
        // not call the new listener.
        mTimePicker.setIs24HourView(is24HourMode);
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setOnTimeChangedListener(listener);
    }

    public int getHours() {
        return mTimePicker.getCurrentHour();
    }

    public int getMinutes() {
        return mTimePicker.getCurrentMinute();
    }
}
