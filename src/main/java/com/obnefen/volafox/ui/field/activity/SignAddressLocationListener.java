/*
 * Links LocationHelper fixes to SignAddressListActivity.moveToLocation. The latitude, the
 * longitude and the raw BDLocation pass through in that order.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;


final class SignAddressLocationListener implements LocationHelper.LocationCallback {
    private final SignAddressListActivity activity;

    private SignAddressLocationListener(SignAddressListActivity activity) {
        this.activity = activity;
    }

    public static LocationHelper.LocationCallback create(SignAddressListActivity activity) {
        return new SignAddressLocationListener(activity);
    }

    @Override
    public void onLocated(double latitude, double longitude, BDLocation location) {
        activity.moveToLocation(latitude, longitude, location);
    }
}
