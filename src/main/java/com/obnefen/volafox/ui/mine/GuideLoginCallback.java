package com.obnefen.volafox.ui.mine;

/**
 * Holds a GuideLoginActivity and hands each received value to its access$3900.
 */
final class GuideLoginCallback implements rx.b.b {
  private final GuideLoginActivity activity;

  private GuideLoginCallback(GuideLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    GuideLoginActivity.access$3900(activity, value);
  }

  public static rx.b.b create(GuideLoginActivity activity) {
    return new GuideLoginCallback(activity);
  }
}
