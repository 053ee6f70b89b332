/*
 * An RxJava Action1 that forwards every value, uncast, to one activity method; the private
 * constructor means instances come only from create, each bound to one activity.
 */
package com.obnefen.volafox.ui.mine;

import rx.functions.Action1;

/**
 * Holds a GuideLoginActivity and hands each received value to onLoginFinished.
 */
final class GuideLoginCallback implements Action1<Object> {
  private final GuideLoginActivity activity;

  private GuideLoginCallback(GuideLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.onLoginFinished(value);
  }

  public static Action1<Object> create(GuideLoginActivity activity) {
    return new GuideLoginCallback(activity);
  }
}
