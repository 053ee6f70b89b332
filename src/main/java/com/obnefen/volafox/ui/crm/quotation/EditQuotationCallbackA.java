/*
 * Adapts an RxJava Action1 so each emitted value is passed to
 * EditQuotationActivity.setGrossProfit; instances come only from create.
 */
package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

final class EditQuotationCallbackA implements Action1 {

	private final EditQuotationActivity activity;

	private EditQuotationCallbackA(EditQuotationActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(EditQuotationActivity activity) {
		return new EditQuotationCallbackA(activity);
	}

	@Override
	public void call(Object arg) {
		activity.setGrossProfit(arg);
	}
}
