/*
 * Adapts the GeoCoderHelper reverse-geocode callback to SettingCheckAddressActivity by passing
 * each ReverseGeoCodeResult it receives straight to onReverseGeo, with no filtering or null check.
 * Instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper.ReverseGeoCodeListener;

final class SettingCheckAddressGeoCodeListener implements ReverseGeoCodeListener {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressGeoCodeListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static ReverseGeoCodeListener create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressGeoCodeListener(activity);
  }

  @Override
  public void onReverseGeocoded(ReverseGeoCodeResult result) {
    // Any result, including one that reports a failed lookup, reaches the activity, which must
    // check it itself.
    activity.onReverseGeo(result);
  }
}
