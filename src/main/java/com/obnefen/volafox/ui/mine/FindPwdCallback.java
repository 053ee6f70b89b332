package com.obnefen.volafox.ui.mine;

/**
 * Holds a FindPwdActivity and hands each received value to its access$3900.
 */
final class FindPwdCallback implements rx.b.b {
  private final FindPwdActivity activity;

  private FindPwdCallback(FindPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    FindPwdActivity.access$3900(activity, value);
  }

  public static rx.b.b create(FindPwdActivity activity) {
    return new FindPwdCallback(activity);
  }
}
