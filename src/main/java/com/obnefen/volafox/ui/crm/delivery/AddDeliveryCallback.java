/*
 * Adapts an RxJava Action1 to AddDeliveryActivity by forwarding each emitted value to its
 * postOrderId method; create is the only way to build one.
 */
package com.obnefen.volafox.ui.crm.delivery;

import rx.functions.Action1;

final class AddDeliveryCallback implements Action1 {
  private final AddDeliveryActivity activity;

  private AddDeliveryCallback(AddDeliveryActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddDeliveryActivity activity) {
    return new AddDeliveryCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.postOrderId(o);
  }
}
