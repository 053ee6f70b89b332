/*
 * Forwards each location fix from LocationHelper to the activity's onLocationReceived. It passes
 * the latitude and longitude together with the raw Baidu BDLocation, so the activity keeps the
 * full fix as well as the two coordinates. Instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

final class CheckInLocationCallbackAdapter implements LocationHelper.LocationCallback {
  private final CheckInActivity activity;

  private CheckInLocationCallbackAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static LocationHelper.LocationCallback create(CheckInActivity activity) {
    return new CheckInLocationCallbackAdapter(activity);
  }

  @Override
  public void onLocated(double latitude, double longitude, BDLocation location) {
    activity.onLocationReceived(latitude, longitude, location);
  }
}
