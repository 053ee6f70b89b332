package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class CheckSettingAnonOneClickListener implements View.OnClickListener {
  private final CheckSettingActivity.AddressAdapter outer;

  private final int position;

  /**
   * The position is fixed when the listener is created. A row bound once keeps that index even if
   * the list later shifts.
   */
  private CheckSettingAnonOneClickListener(CheckSettingActivity.AddressAdapter outer, int position) {
    this.outer = outer;
    this.position = position;
  }

  public static View.OnClickListener create(CheckSettingActivity.AddressAdapter outer,
      int position) {
    return new CheckSettingAnonOneClickListener(outer, position);
  }

  @Override
  public void onClick(View view) {
    outer.showDeleteAddressDialog(position, view);
  }
}
