/*
 * Adapts an RxJava Action1 so each emitted value is passed to
 * AddQuotationActivity.addContactsToRelation; instances come only from create.
 */
package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

final class AddQuotationCallbackA implements Action1 {

	private final AddQuotationActivity activity;

	private AddQuotationCallbackA(AddQuotationActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(AddQuotationActivity activity) {
		return new AddQuotationCallbackA(activity);
	}

	@Override
	public void call(Object arg) {
		activity.addContactsToRelation(arg);
	}
}
