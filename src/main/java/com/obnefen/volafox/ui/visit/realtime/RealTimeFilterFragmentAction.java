/*
 * Rx action that passes each emitted value, unchanged and untyped, to the filter fragment's
 * updateDepts; the fragment is fixed when create builds the action.
 */
package com.obnefen.volafox.ui.visit.realtime;

import rx.functions.Action1;

final class RealTimeFilterFragmentAction implements Action1 {
  private final RealTimeFilterFragment fragment;

  private RealTimeFilterFragmentAction(RealTimeFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RealTimeFilterFragment fragment) {
    return new RealTimeFilterFragmentAction(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.updateDepts(o);
  }
}
