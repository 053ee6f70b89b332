/*
 * Dialog button listener that passes the dialog and the clicked button index unchanged to
 * QuotationDetailActivity.deleteQuotation; instances come only from create.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.content.DialogInterface;

final class QuotationDetailConfirmClickListener implements DialogInterface.OnClickListener {

	private final QuotationDetailActivity activity;

	private QuotationDetailConfirmClickListener(QuotationDetailActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(QuotationDetailActivity activity) {
		return new QuotationDetailConfirmClickListener(activity);
	}

	@Override
	public void onClick(DialogInterface argument1, int argument2) {
		activity.deleteQuotation(argument1, argument2);
	}
}
