/*
 * Forwards every click on the view it is attached to to OfficeWifiListActivity.onSure with the
 * clicked view unchanged; instances come only from create, since the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class OfficeWifiThirdClickListener implements View.OnClickListener {
  private final OfficeWifiListActivity activity;

  private OfficeWifiThirdClickListener(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OfficeWifiListActivity activity) {
    return new OfficeWifiThirdClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSure(view);
  }
}
