/*
 * Dialog button listener that passes the dialog and the clicked button index unchanged to
 * QuotationDetailActivity.invalidateQuotation; instances come only from create.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.content.DialogInterface;

final class QuotationDetailCancelClickListener implements DialogInterface.OnClickListener {

	private final QuotationDetailActivity activity;

	private QuotationDetailCancelClickListener(QuotationDetailActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(QuotationDetailActivity activity) {
		return new QuotationDetailCancelClickListener(activity);
	}

	@Override
	public void onClick(DialogInterface argument1, int argument2) {
		activity.invalidateQuotation(argument1, argument2);
	}
}
