package com.obnefen.volafox.ui.crm.payment;

import rx.functions.Action1;

/**
 * Rx callback that passes each event payload, with its activity, to
 * AddPaymentActivity.bindContacts.
 */
final class AddPaymentThirdObjectCallback implements Action1<Object> {
  private final AddPaymentActivity activity;

  private AddPaymentThirdObjectCallback(AddPaymentActivity activity) {
    this.activity = activity;
  }

  public static Action1<Object> create(AddPaymentActivity activity) {
    return new AddPaymentThirdObjectCallback(activity);
  }

  @Override
  public void call(Object arg) {
    AddPaymentActivity.bindContacts(activity, arg);
  }
}
