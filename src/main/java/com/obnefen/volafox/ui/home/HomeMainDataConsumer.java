/*
 * Rx callback that passes each emitted item, uncast, to the main fragment's onForceRefresh,
 * leaving the fragment to interpret it.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class HomeMainDataConsumer implements Action1 {

  private final HomeMainFragment fragment;

  private HomeMainDataConsumer(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomeMainFragment fragment) {
    return new HomeMainDataConsumer(fragment);
  }

  @Override
  public void call(Object data) {
    fragment.onForceRefresh(data);
  }
}
