/*
 * Adapts an RxJava Action1 so that each emitted value reaches
 * DeliveryDetailActivity.onRefreshEvent; create builds the only kind of instance, bound to one
 * activity.
 */
package com.obnefen.volafox.ui.crm.delivery;

import rx.functions.Action1;

final class DeliveryDetailCallback implements Action1 {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailCallback(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(DeliveryDetailActivity activity) {
    return new DeliveryDetailCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.onRefreshEvent(o);
  }
}
