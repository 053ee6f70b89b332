/*
 * Links GeoCoderHelper reverse-geocode callbacks to SelectAddressActivity.applyReverseGeoResult.
 * Each ReverseGeoCodeResult passes through unchanged, so the activity handles any empty or failed
 * result.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;


final class SelectAddressReverseGeoListener implements GeoCoderHelper.ReverseGeoCodeListener {
    private final SelectAddressActivity activity;

    private SelectAddressReverseGeoListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    public static GeoCoderHelper.ReverseGeoCodeListener create(SelectAddressActivity activity) {
        return new SelectAddressReverseGeoListener(activity);
    }

    @Override
    public void onReverseGeocoded(ReverseGeoCodeResult result) {
        activity.applyReverseGeoResult(result);
    }
}
