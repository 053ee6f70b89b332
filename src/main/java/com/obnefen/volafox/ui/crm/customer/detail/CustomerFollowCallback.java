/*
 * Rx action that passes each emitted value, unchanged, to the follow fragment's onRefresh.
 * Instances come only from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerFollowCallback implements Action1 {
  private final CustomerFollowFragment fragment;

  private CustomerFollowCallback(CustomerFollowFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CustomerFollowFragment fragment) {
    return new CustomerFollowCallback(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.onRefresh(o);
  }
}
