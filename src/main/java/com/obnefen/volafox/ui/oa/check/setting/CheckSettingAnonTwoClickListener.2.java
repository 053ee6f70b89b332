package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class CheckSettingAnonTwoClickListener implements View.OnClickListener {
  private final CheckSettingActivity.WifiAdapter outer;

  private final int position;

  /**
   * The position is fixed when the listener is created. A row bound once keeps that index even if
   * the list later shifts.
   */
  private CheckSettingAnonTwoClickListener(CheckSettingActivity.WifiAdapter outer,
      int position) {
    this.outer = outer;
    this.position = position;
  }

  public static View.OnClickListener create(CheckSettingActivity.WifiAdapter outer,
      int position) {
    return new CheckSettingAnonTwoClickListener(outer, position);
  }

  @Override
  public void onClick(View view) {
    outer.showDeleteWifiDialog(position, view);
  }
}
