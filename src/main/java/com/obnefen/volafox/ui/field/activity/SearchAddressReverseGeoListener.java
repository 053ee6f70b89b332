/*
 * Links GeoCoderHelper reverse-geocode callbacks to SearchAddressActivity.showPoiList. Each
 * ReverseGeoCodeResult passes through unchanged, so any checks on an empty or failed result belong
 * to the activity.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;


final class SearchAddressReverseGeoListener implements GeoCoderHelper.ReverseGeoCodeListener {
    private final SearchAddressActivity activity;

    private SearchAddressReverseGeoListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    public static GeoCoderHelper.ReverseGeoCodeListener create(SearchAddressActivity activity) {
        return new SearchAddressReverseGeoListener(activity);
    }

    @Override
    public void onReverseGeocoded(ReverseGeoCodeResult result) {
        activity.showPoiList(result);
    }
}
