/*
 * Rx Action1 that hands each value it is called with, still untyped, to
 * CheckSettingActivity.onAddressResult, leaving any casting to the activity. Instances come only
 * from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import rx.functions.Action1;

final class CheckSettingErrorAction implements Action1 {
  private final CheckSettingActivity activity;

  private CheckSettingErrorAction(CheckSettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckSettingActivity activity) {
    return new CheckSettingErrorAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onAddressResult(result);
  }
}
