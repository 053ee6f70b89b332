/*
 * Lets an RxJava subscription reach LegoFormDetailActivity.onRefresh without a lambda: the
 * activity given to create is held for the life of the instance and passed along on every call,
 * and the value arrives as a raw Object.
 */
package com.obnefen.volafox.ui.crm.legoform;

import rx.functions.Action1;


/**
 * Forwards each value to LegoFormDetailActivity.onRefresh together with the captured activity.
 */
final class DetailActivityCallback implements Action1 {
  private final LegoFormDetailActivity activity;

  private DetailActivityCallback(LegoFormDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LegoFormDetailActivity activity) {
    return new DetailActivityCallback(activity);
  }

  @Override
  public void call(Object value) {
    LegoFormDetailActivity.onRefresh(activity, value);
  }
}
