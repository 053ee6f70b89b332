/*
 * List item click listener that passes all four AdapterView arguments, plus the popup window
 * captured at creation, to QuotationDetailActivity.onMenuItemSelected.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class QuotationDetailItemClickListener implements AdapterView.OnItemClickListener {

	private final QuotationDetailActivity activity;

	/**
	 * The popup whose menu list this listener serves, so the activity handler can act on it.
	 */
	private final JYMenuPopWindow popWindow;

	private QuotationDetailItemClickListener(QuotationDetailActivity activity, JYMenuPopWindow popWindow) {
		this.activity = activity;
		this.popWindow = popWindow;
	}

	public static AdapterView.OnItemClickListener create(QuotationDetailActivity activity, JYMenuPopWindow popWindow) {
		return new QuotationDetailItemClickListener(activity, popWindow);
	}

	@Override
	public void onItemClick(AdapterView argument1, View argument2, int argument3, long argument4) {
		activity.onMenuItemSelected(popWindow, argument1, argument2, argument3, argument4);
	}
}
