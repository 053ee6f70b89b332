/*
 * Binds one AddOrderActivity to a raw Action1 that is built only through create; the handler keeps
 * that activity reachable for as long as whatever subscribed it still holds the handler.
 */
package com.obnefen.volafox.ui.crm.order;

import rx.functions.Action1;

/**
 * Forwards every RxJava message unchanged to AddOrderActivity.setCustomerIds.
 */
final class AddOrderActivityHandler implements Action1 {
  private final AddOrderActivity activity;

  private AddOrderActivityHandler(AddOrderActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddOrderActivity activity) {
    return new AddOrderActivityHandler(activity);
  }

  @Override
  public void call(Object message) {
    activity.setCustomerIds(message);
  }
}
