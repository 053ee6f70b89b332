/*
 * Forwards each value emitted to this rx action, unchanged, to the customer details activity's
 * onUpdateFile.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerDetailsCallback implements Action1 {
  private final CustomerDetailsActivity activity;

  private CustomerDetailsCallback(CustomerDetailsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CustomerDetailsActivity activity) {
    return new CustomerDetailsCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.onUpdateFile(o);
  }
}
