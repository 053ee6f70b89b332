/*
 * Adapts an RxJava Action1 so each emitted value is passed to EditQuotationActivity.setTotalPrice;
 * instances come only from create.
 */
package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

final class EditQuotationCallbackB implements Action1 {

	private final EditQuotationActivity activity;

	private EditQuotationCallbackB(EditQuotationActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(EditQuotationActivity activity) {
		return new EditQuotationCallbackB(activity);
	}

	@Override
	public void call(Object arg) {
		activity.setTotalPrice(arg);
	}
}
