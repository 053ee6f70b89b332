/*
 * Rx Action1 that hands each value it is called with, still untyped, to
 * OfficeWifiListActivity.addWifi, leaving any casting to the activity. Instances come only from
 * create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import rx.functions.Action1;

final class OfficeWifiResultAction implements Action1 {
  private final OfficeWifiListActivity activity;

  private OfficeWifiResultAction(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OfficeWifiListActivity activity) {
    return new OfficeWifiResultAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.addWifi(result);
  }
}
