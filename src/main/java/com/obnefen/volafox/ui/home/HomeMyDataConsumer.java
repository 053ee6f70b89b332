/*
 * Rx callback that forwards each emitted item, uncast, to HomeMyFragment's onUserInfoSaved,
 * holding only that fragment.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class HomeMyDataConsumer implements Action1 {

  private final HomeMyFragment fragment;

  private HomeMyDataConsumer(HomeMyFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomeMyFragment fragment) {
    return new HomeMyDataConsumer(fragment);
  }

  @Override
  public void call(Object data) {
    fragment.onUserInfoSaved(data);
  }
}
