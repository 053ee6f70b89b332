/*
 * Builds, only through create, a raw Action1 tied to one AddOrderActivity; the activity stays
 * reachable for as long as the handler is held, such as by a live subscription.
 */
package com.obnefen.volafox.ui.crm.order;

import rx.functions.Action1;

/**
 * Forwards every RxJava message unchanged to AddOrderActivity.setTotalPrice.
 */
final class AddOrderActivityRefreshHandler implements Action1 {
  private final AddOrderActivity activity;

  private AddOrderActivityRefreshHandler(AddOrderActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddOrderActivity activity) {
    return new AddOrderActivityRefreshHandler(activity);
  }

  @Override
  public void call(Object message) {
    activity.setTotalPrice(message);
  }
}
