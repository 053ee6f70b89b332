package com.obnefen.volafox.ui.crm.order;

import rx.functions.Action1;

/**
 * Forwards every RxJava message unchanged to AddOrderActivity.access$3900 along with the held
 * activity.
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
    AddOrderActivity.access$3900(activity,message);
  }
}
