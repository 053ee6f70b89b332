package com.obnefen.volafox.ui.crm.payment;

import rx.functions.Action1;

/**
 * Rx callback that passes each event payload, with its activity, to
 * AddPaymentActivity.finishActivity.
 */
final class AddPaymentSecondObjectCallback implements Action1<Object> {
  private final AddPaymentActivity activity;

  private AddPaymentSecondObjectCallback(AddPaymentActivity activity) {
    this.activity = activity;
  }

  public static Action1<Object> create(AddPaymentActivity activity) {
    return new AddPaymentSecondObjectCallback(activity);
  }

  @Override
  public void call(Object arg) {
    AddPaymentActivity.finishActivity(activity, arg);
  }
}
