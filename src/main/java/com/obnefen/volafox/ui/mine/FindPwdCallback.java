package com.obnefen.volafox.ui.mine;

import rx.functions.Action1;

/**
 * Holds a FindPwdActivity and hands each received value to onCodeSent.
 */
final class FindPwdCallback implements Action1<Object> {
  private final FindPwdActivity activity;

  private FindPwdCallback(FindPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.onCodeSent(value);
  }

  public static Action1<Object> create(FindPwdActivity activity) {
    return new FindPwdCallback(activity);
  }
}
