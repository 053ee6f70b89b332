/*
 * Rx action that forwards every emitted value, unchanged, to the details activity's
 * onDealPageSelect. The constructor is private, so create is the only way to build one.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerDetailsSubscriber implements Action1 {
  private final CustomerDetailsActivity activity;

  private CustomerDetailsSubscriber(CustomerDetailsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CustomerDetailsActivity activity) {
    return new CustomerDetailsSubscriber(activity);
  }

  @Override
  public void call(Object o) {
    activity.onDealPageSelect(o);
  }
}
