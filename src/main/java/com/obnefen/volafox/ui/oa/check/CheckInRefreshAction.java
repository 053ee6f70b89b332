/*
 * A raw-typed RxJava Action1 that passes each emitted event, as an untyped Object, to the
 * activity's onRefreshTimeout. Obtain it through create.
 */
package com.obnefen.volafox.ui.oa.check;

import rx.functions.Action1;

final class CheckInRefreshAction implements Action1 {
  private final CheckInActivity activity;

  private CheckInRefreshAction(CheckInActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckInActivity activity) {
    return new CheckInRefreshAction(activity);
  }

  @Override
  public void call(Object event) {
    activity.onRefreshTimeout(event);
  }
}
