/*
 * An RxJava 1 Action1, used raw, that forwards whatever value it is called with, untyped, to
 * HomePlanDetailActivity.onFinishRequested.
 */
package com.obnefen.volafox.ui.home.plan;

import rx.functions.Action1;

final class HomePlanDetailCallback implements Action1 {
  private final HomePlanDetailActivity activity;

  private HomePlanDetailCallback(HomePlanDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HomePlanDetailActivity activity) {
    return new HomePlanDetailCallback(activity);
  }

  @Override
  public void call(Object result) {
    activity.onFinishRequested(result);
  }
}
