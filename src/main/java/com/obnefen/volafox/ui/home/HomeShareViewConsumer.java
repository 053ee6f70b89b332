/*
 * Rx callback that pairs a view captured at creation with each emitted item and passes both to the
 * share list fragment's loadUserIcon. Each target view therefore needs its own instance.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

import rx.functions.Action1;

final class HomeShareViewConsumer implements Action1 {

  private final HomeShareListFragment fragment;
  private final View view;

  private HomeShareViewConsumer(HomeShareListFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  public static Action1 create(HomeShareListFragment fragment, View view) {
    return new HomeShareViewConsumer(fragment, view);
  }

  @Override
  public void call(Object data) {
    fragment.loadUserIcon(view, data);
  }
}
