/*
 * Adapts an RxJava Action1 so each emitted value is passed to
 * AddQuotationActivity.updateGrossProfit; instances come only from create.
 */
package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

final class AddQuotationCallbackB implements Action1 {

	private final AddQuotationActivity activity;

	private AddQuotationCallbackB(AddQuotationActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(AddQuotationActivity activity) {
		return new AddQuotationCallbackB(activity);
	}

	@Override
	public void call(Object arg) {
		activity.updateGrossProfit(arg);
	}
}
