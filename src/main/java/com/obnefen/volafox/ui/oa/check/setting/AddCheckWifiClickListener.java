/*
 * Forwards every click on the view it is attached to to AddCheckWifiActivity.onBackClick, passing
 * the clicked view through unchanged; instances come only from create, since the constructor is
 * private.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class AddCheckWifiClickListener implements View.OnClickListener {
  private final AddCheckWifiActivity activity;

  private AddCheckWifiClickListener(AddCheckWifiActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddCheckWifiActivity activity) {
    return new AddCheckWifiClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
