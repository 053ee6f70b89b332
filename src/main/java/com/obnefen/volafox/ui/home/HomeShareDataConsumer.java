/*
 * Rx callback that forwards each emitted item, uncast, to the share list fragment's
 * reloadFirstPage, holding no state beyond that fragment.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class HomeShareDataConsumer implements Action1 {

  private final HomeShareListFragment fragment;

  private HomeShareDataConsumer(HomeShareListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomeShareListFragment fragment) {
    return new HomeShareDataConsumer(fragment);
  }

  @Override
  public void call(Object data) {
    fragment.reloadFirstPage(data);
  }
}
