/*
 * Bridges GeoCoderHelper's forward-geocode listener to AddressFieldView2: each result, null
 * included, goes to handleGeoCodeResult, which then starts the reverse lookup.
 */
package com.obnefen.volafox.ui.field.view;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * Passes geocoding results to {@link AddressFieldView2}.
 */
final class GeoCodeCallback implements GeoCoderHelper.GeoCodeListener {
    private final AddressFieldView2 owner;

    private GeoCodeCallback(final AddressFieldView2 owner) {
        this.owner = owner;
    }

    public static GeoCoderHelper.GeoCodeListener create(final AddressFieldView2 view) {
        return new GeoCodeCallback(view);
    }

    @Override
    public void onGeocoded(final GeoCodeResult result) {
        owner.handleGeoCodeResult(result);
    }
}
