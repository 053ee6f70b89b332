/*
 * A DialogFragment that holds the chosen date in one Calendar. newInstance seeds it, and
 * onCreateView builds a DatePicker limited to the year range and starting at that date. Each
 * picker change updates the Calendar, the animator's displayed date and every registered
 * OnDateChangedListener. Confirming passes year, 1-based month and day to the callback and
 * dismisses. Confirming also happens right after a day pick when close-on-single-tap is enabled.
 * setYearRange must be called before the view is created, because the limits are applied only
 * there.
 */
package com.obnefen.volafox.widget.datepicker.date;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.util.Calendar;
import java.util.HashSet;

/**
 * 日期选择对话框：系统 DatePicker 放在 AccessibleDateAnimator 里选年、月、日，点“确定”后回调
 * OnDateSetListener。newInstance 的月份与 Calendar 一样从 0 起，onDateSet 给出的月份为 1~12。
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    public interface OnDateChangedListener {
        void onDateChanged();
    }

    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * A set, so registering the same listener twice notifies it once.
     */
    private final HashSet<OnDateChangedListener> mListeners = new HashSet<OnDateChangedListener>();
    private OnDateSetListener mCallBack;
    private AccessibleDateAnimator mAnimator;
    private int mMinYear = 1900;
    private int mMaxYear = 2100;
    private boolean mVibrate;
    private boolean mCloseOnSingleTapDay;

    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.mCallBack = onDateSetListener;
        // The month is 0-based here. The time of day stays at the moment the instance was created.
        datePickerDialog.mCalendar.set(year, month, day);
        datePickerDialog.mVibrate = vibrate;
        return datePickerDialog;
    }

    public void setYearRange(int minYear, int maxYear) {
        mMinYear = minYear;
        mMaxYear = maxYear;
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        mCloseOnSingleTapDay = closeOnSingleTapDay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.date_picker_dialog, container, false);
        mAnimator = (AccessibleDateAnimator) view.findViewById(R.id.animator);
        mAnimator.setDateMillis(mCalendar.getTimeInMillis());
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        Calendar min = Calendar.getInstance();
        min.set(mMinYear, Calendar.JANUARY, 1);
        // The picker is limited from 1 January of mMinYear to 31 December of mMaxYear, which with
        // the defaults is 1900 to 2100.
        datePicker.setMinDate(min.getTimeInMillis());
        Calendar max = Calendar.getInstance();
        max.set(mMaxYear, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(max.getTimeInMillis());
        // init sets the starting date and installs the change listener for later user changes.
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                (picker, year, month, day) -> onPickerDateChanged(year, month, day));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> onDoneButtonClick());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * 只改了年（月份未变）时按选年处理，否则按选日处理。
     */
    private void onPickerDateChanged(int year, int month, int day) {
        // Treated as a year pick only when the year differs and the month is unchanged, e.g. 15
        // Mar 2020 to 15 Mar 2021. A day or month change, even one that crosses a year, goes to
        // onDayOfMonthSelected.
        if (year != mCalendar.get(Calendar.YEAR) && month == mCalendar.get(Calendar.MONTH)) {
            onYearSelected(year);
        } else {
            onDayOfMonthSelected(year, month, day);
        }
    }

    private void onDoneButtonClick() {
        tryVibrate();
        if (mCallBack != null) {
            // Calendar months are 0-based, so adding 1 gives 1–12.
            mCallBack.onDateSet(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1,
                    mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        dismiss();
    }

    private void updateDisplay() {
        mAnimator.setDateMillis(mCalendar.getTimeInMillis());
        for (OnDateChangedListener listener : mListeners) {
            listener.onDateChanged();
        }
    }

    @Override
    public void onYearSelected(int year) {
        // 切换年份时日期超出该月天数（如 2 月 29 日）则取该月最后一天
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 is set first because a lenient Calendar would otherwise turn 29 Feb 2021 into
        // March before the month length is read.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, year);
        // Clamps the day to the new month's length, e.g. 29 becomes 28 in February 2021.
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        updateDisplay();
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        mCalendar.set(year, month, day);
        updateDisplay();
        tryVibrate();
        if (mCloseOnSingleTapDay) {
            // Confirms straight away through the same path as the confirm button.
            onDoneButtonClick();
        }
    }

    @Override
    public void registerOnDateChangedListener(OnDateChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void tryVibrate() {
        // Vibrates for 5 ms, and only when vibration was enabled in newInstance.
        if (mVibrate) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
        }
    }

    @Override
    public CustomDate getSelectedDay() {
        // The month is converted to 1–12 for CustomDate, matching onDateSet.
        return new CustomDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getMinYear() {
        return mMinYear;
    }

    @Override
    public int getMaxYear() {
        return mMaxYear;
    }

    @Override
    public int getFirstDayOfWeek() {
        // Depends on the default locale of the Calendar created with this dialog.
        return mCalendar.getFirstDayOfWeek();
    }
}
