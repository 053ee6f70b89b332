/*
 * Ties one OrderDetailActivity to a raw Action1 made only by create; each call passes its argument
 * on with no cast or check, leaving any type handling to onRefreshEvent.
 */
package com.obnefen.volafox.ui.crm.order;

import rx.functions.Action1;

/**
 * Forwards every RxJava message unchanged to OrderDetailActivity.onRefreshEvent.
 */
final class OrderDetailActivityHandler implements Action1 {
  private final OrderDetailActivity activity;

  private OrderDetailActivityHandler(OrderDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OrderDetailActivity activity) {
    return new OrderDetailActivityHandler(activity);
  }

  @Override
  public void call(Object message) {
    activity.onRefreshEvent(message);
  }
}
