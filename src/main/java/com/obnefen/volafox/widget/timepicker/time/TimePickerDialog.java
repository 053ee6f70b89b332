/*
 * A dialog fragment that shows the time picker layout, starting at the time given to newInstance.
 * Each time change may vibrate, and with close-on-minute on, a minute change finishes the dialog
 * at once. Finishing, whether by the confirm button or by that shortcut, reads the hour and minute
 * back from the picker, hands them to the callback and dismisses. Cancel only dismisses.
 */
package com.obnefen.volafox.widget.timepicker.time;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jiaying.jxtpro.R;

/**
 * 时间选择对话框：在 RadialPickerLayout 里选时、分，点“确定”后回调 OnTimeSetListener（hourOfDay 为 0~23）。
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener mCallback;
    private RadialPickerLayout mTimePicker;
    private int mHourOfDay;
    private int mMinute;
    private boolean mIs24HourMode;
    private boolean mVibrate;
    private boolean mCloseOnSingleTapMinute;

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode, boolean vibrate) {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.mCallback = callback;
        timePickerDialog.mHourOfDay = hourOfDay;
        timePickerDialog.mMinute = minute;
        timePickerDialog.mIs24HourMode = is24HourMode;
        timePickerDialog.mVibrate = vibrate;
        return timePickerDialog;
    }

    public void setVibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) {
        mCloseOnSingleTapMinute = closeOnSingleTapMinute;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must come before the inflated view becomes the window's content, because
        // requestFeature is refused after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.time_picker_dialog, container, false);
        mTimePicker = (RadialPickerLayout) view.findViewById(R.id.time_picker);
        // Only the minute is passed on; the hour is read from the picker when finishing.
        mTimePicker.initialize(mHourOfDay, mMinute, mIs24HourMode,
                (picker, hourOfDay, minute) -> onTimeChanged(minute));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> onDoneButtonClick());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void onTimeChanged(int minute) {
        if (mVibrate) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
        }
        // 选中分钟即完成（只改了时不算）
        if (mCloseOnSingleTapMinute && minute != mMinute) {
            onDoneButtonClick();
        }
        // This is updated after the check so the comparison sees the previous minute. For example,
        // stored 10 and a picker move to 11 fires done; a later hour change keeps 11 and does
        // nothing.
        mMinute = minute;
    }

    private void onDoneButtonClick() {
        if (mCallback != null) {
            // The values come from the picker, not from mHourOfDay, which never changes after
            // newInstance.
            mCallback.onTimeSet(mTimePicker, mTimePicker.getHours(), mTimePicker.getMinutes());
        }
        dismiss();
    }
}
