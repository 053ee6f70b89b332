package com.obnefen.volafox.ui.visit.realtime;

import rx.functions.Action1;

/**
 * Rx Action1 that passes each emitted value unchanged to fragment.call.
 */
final class FilterFragmentCallAction implements Action1 {
  private final RealTimeFilterFragment fragment;

  private FilterFragmentCallAction(RealTimeFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RealTimeFilterFragment fragment) {
    return new FilterFragmentCallAction(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.call(o);
  }
}
