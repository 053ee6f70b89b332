package com.obnefen.volafox.ui.visit.realtime;

import rx.functions.Action1;

/**
 * Rx Action1 that passes each emitted value (the picked persons) unchanged to the fragment's
 * updatePersons.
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
    RealTimeFilterFragment.applyPersons(fragment, o);
  }
}
