/*
 * ViewAnimator that handles window-state-changed accessibility events itself. It replaces their
 * text with the stored time, formatted with year, date and weekday. All other events take the
 * default handling.
 */
package com.obnefen.volafox.widget.datepicker.date;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

public class AccessibleDateAnimator extends ViewAnimator {
	public AccessibleDateAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stays 0 until setDateMillis is called.
	 */
	private long mDateMillis;

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		boolean populated = false;
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			// Clearing first leaves the formatted date as the only text in the event.
			event.getText().clear();
			String date = DateUtils.formatDateTime(getContext(), mDateMillis,
					DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
			event.getText().add(date);
			populated = true;
		} else {
			populated = super.dispatchPopulateAccessibilityEvent(event);
		}
		return populated;
	}

	public void setDateMillis(long dateMillis) {
		mDateMillis = dateMillis;
	}
}
