/*
 * Forwards every click on the view it is attached to to OfficeWifiListActivity.onNavBackClick with
 * the clicked view unchanged; instances come only from create, since the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class OfficeWifiSecondClickListener implements View.OnClickListener {
  private final OfficeWifiListActivity activity;

  private OfficeWifiSecondClickListener(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OfficeWifiListActivity activity) {
    return new OfficeWifiSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNavBackClick(view);
  }
}
