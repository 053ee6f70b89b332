/*
 * Links GeoCoderHelper forward-geocode callbacks to SearchAddressActivity. Each GeoCodeResult is
 * passed unchanged to onGeoCodeResult, so the activity does all the handling, including empty or
 * failed results.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;


final class SearchAddressGeoCodeListener implements GeoCoderHelper.GeoCodeListener {
    private final SearchAddressActivity activity;

    private SearchAddressGeoCodeListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    public static GeoCoderHelper.GeoCodeListener create(SearchAddressActivity activity) {
        return new SearchAddressGeoCodeListener(activity);
    }

    @Override
    public void onGeocoded(GeoCodeResult result) {
        activity.onGeoCodeResult(result);
    }
}
