package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

/**
 * Forwards every click to the activity's onAddWifi (the add button). Instances come only from
 * create.
 */
final class OfficeWifiFirstClickListener implements View.OnClickListener {
  private final OfficeWifiListActivity activity;

  private OfficeWifiFirstClickListener(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OfficeWifiListActivity activity) {
    return new OfficeWifiFirstClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAddWifi(view);
  }
}
