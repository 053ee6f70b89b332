package com.obnefen.volafox.ui.mine;

import rx.functions.Action1;

/**
 * Holds a ModifyPasswordActivity and hands each received value to onCodeRequested, unchanged.
 */
final class ModifyPasswordCallback implements Action1<Object> {
  private final ModifyPasswordActivity activity;

  private ModifyPasswordCallback(ModifyPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.onCodeRequested(value);
  }

  public static Action1<Object> create(ModifyPasswordActivity activity) {
    return new ModifyPasswordCallback(activity);
  }
}
