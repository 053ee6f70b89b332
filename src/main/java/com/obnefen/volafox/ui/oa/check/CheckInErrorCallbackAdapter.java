/*
 * Forwards a location failure's code and message unchanged to the activity's onLocateFailed. This
 * lets the activity act as a LocationHelper error listener without implementing the interface
 * itself. Instances are built through create.
 */
package com.obnefen.volafox.ui.oa.check;

import com.obnefen.volafox.utils.location.LocationHelper;

final class CheckInErrorCallbackAdapter implements LocationHelper.LocationErrorListener {
  private final CheckInActivity activity;

  private CheckInErrorCallbackAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static LocationHelper.LocationErrorListener create(CheckInActivity activity) {
    return new CheckInErrorCallbackAdapter(activity);
  }

  @Override
  public void onLocationError(int code, String message) {
    activity.onLocateFailed(code, message);
  }
}
