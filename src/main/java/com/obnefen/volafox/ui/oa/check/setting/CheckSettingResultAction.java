/*
 * Rx Action1 that hands each value it is called with, still untyped, to
 * CheckSettingActivity.onWifiListResult, leaving any casting to the activity. Instances come only
 * from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import rx.functions.Action1;

final class CheckSettingResultAction implements Action1 {
  private final CheckSettingActivity activity;

  private CheckSettingResultAction(CheckSettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckSettingActivity activity) {
    return new CheckSettingResultAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onWifiListResult(result);
  }
}
