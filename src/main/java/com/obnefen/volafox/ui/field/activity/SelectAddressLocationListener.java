/*
 * Links LocationHelper fixes to SelectAddressActivity.onLocationReceived. The latitude, the
 * longitude and the raw BDLocation pass through in the same order.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;


final class SelectAddressLocationListener implements LocationHelper.LocationCallback {
    private final SelectAddressActivity activity;

    private SelectAddressLocationListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    public static LocationHelper.LocationCallback create(SelectAddressActivity activity) {
        return new SelectAddressLocationListener(activity);
    }

    @Override
    public void onLocated(double latitude, double longitude, BDLocation location) {
        activity.onLocationReceived(latitude, longitude, location);
    }
}
