package com.obnefen.volafox.ui.crm.legoform;


/**
 * Forwards each value to LegoFormDetailActivity.access$4300 together with the captured activity.
 */
final class DetailActivityCallback implements rx.b.b {
  private final LegoFormDetailActivity activity;

  private DetailActivityCallback(LegoFormDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(LegoFormDetailActivity activity) {
    return new DetailActivityCallback(activity);
  }

  @Override
  public void call(Object value) {
    LegoFormDetailActivity.access$4300(activity, value);
  }
}
