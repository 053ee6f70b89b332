/*
 * View click listener that passes the clicked view to QuotationDetailActivity.onBackClick;
 * instances come only from the static create factory.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.view.View;

final class QuotationDetailClickListener implements View.OnClickListener {

	private final QuotationDetailActivity activity;

	private QuotationDetailClickListener(QuotationDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(QuotationDetailActivity activity) {
		return new QuotationDetailClickListener(activity);
	}

	@Override
	public void onClick(View arg) {
		activity.onBackClick(arg);
	}
}
