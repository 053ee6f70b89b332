/*
 * Rx action that forwards each emitted value, unchanged, to the info activity's onRegions. Create
 * is the only way to construct it.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerInfoCallback implements Action1 {
  private final CustomerInfoActivity activity;

  private CustomerInfoCallback(CustomerInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CustomerInfoActivity activity) {
    return new CustomerInfoCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.onRegions(o);
  }
}
