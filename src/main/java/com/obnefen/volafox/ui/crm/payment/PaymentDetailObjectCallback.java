package com.obnefen.volafox.ui.crm.payment;

import rx.functions.Action1;

/**
 * Rx callback that passes each event payload, with its activity, to
 * PaymentDetailActivity.refresh.
 */
final class PaymentDetailObjectCallback implements Action1<Object> {
  private final PaymentDetailActivity activity;

  private PaymentDetailObjectCallback(PaymentDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1<Object> create(PaymentDetailActivity activity) {
    return new PaymentDetailObjectCallback(activity);
  }

  @Override
  public void call(Object arg) {
    activity.refresh(arg);
  }
}
