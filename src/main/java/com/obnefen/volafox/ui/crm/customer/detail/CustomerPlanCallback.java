/*
 * Rx action that passes every emitted value, unchanged, to the plan list fragment's onRefresh. It
 * is built through create, since the constructor is private.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerPlanCallback implements Action1 {
  private final CustomerPlanListFragment fragment;

  private CustomerPlanCallback(CustomerPlanListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CustomerPlanListFragment fragment) {
    return new CustomerPlanCallback(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.onRefresh(o);
  }
}
