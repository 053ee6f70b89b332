/*
 * Forwards every click on the view it is attached to to CheckSettingActivity.onBackClick with the
 * clicked view unchanged; instances come only from create, since the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class CheckSettingClickListener implements View.OnClickListener {
  private final CheckSettingActivity activity;

  private CheckSettingClickListener(CheckSettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckSettingActivity activity) {
    return new CheckSettingClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
