package com.obnefen.volafox.ui.crm.payment;

import rx.functions.Action1;

/**
 * Rx callback that passes each event payload, with its activity, to
 * AddPaymentActivity.onContractInfo.
 */
final class AddPaymentObjectCallback implements Action1<Object> {
  private final AddPaymentActivity activity;

  private AddPaymentObjectCallback(AddPaymentActivity activity) {
    this.activity = activity;
  }

  public static Action1<Object> create(AddPaymentActivity activity) {
    return new AddPaymentObjectCallback(activity);
  }

  @Override
  public void call(Object arg) {
    AddPaymentActivity.onContractInfo(activity, arg);
  }
}
