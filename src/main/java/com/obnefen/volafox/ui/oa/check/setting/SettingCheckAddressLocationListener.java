/*
 * Adapts the LocationHelper callback to SettingCheckAddressActivity by passing each fix to
 * onLocated with latitude, longitude and the BDLocation in the same order. Instances come only
 * from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper.LocationCallback;

final class SettingCheckAddressLocationListener implements LocationCallback {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressLocationListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static LocationCallback create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressLocationListener(activity);
  }

  @Override
  public void onLocated(double latitude, double longitude, BDLocation location) {
    // The coordinates and location object are forwarded as received; no range or null check is
    // made here, so the activity must validate them.
    activity.onLocated(latitude, longitude, location);
  }
}
