/*
 * Adapts an RxJava Action1 so each emitted value is passed to
 * QuotationDetailActivity.onRefreshDetails; instances come only from the static create factory.
 */
package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

final class QuotationDetailCallback implements Action1 {

	private final QuotationDetailActivity activity;

	private QuotationDetailCallback(QuotationDetailActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(QuotationDetailActivity activity) {
		return new QuotationDetailCallback(activity);
	}

	@Override
	public void call(Object arg) {
		activity.onRefreshDetails(arg);
	}
}
