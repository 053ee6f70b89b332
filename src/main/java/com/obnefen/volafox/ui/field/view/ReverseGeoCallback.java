/*
 * Bridges GeoCoderHelper's reverse-geocode listener to AddressFieldView2: each result goes to
 * handleReverseGeoCodeResult, which turns its province, city, district and address into the
 * field's display text and model values.
 */
package com.obnefen.volafox.ui.field.view;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * Passes reverse geocoding results to {@link AddressFieldView2}.
 */
final class ReverseGeoCallback implements GeoCoderHelper.ReverseGeoCodeListener {
    private final AddressFieldView2 owner;

    private ReverseGeoCallback(final AddressFieldView2 owner) {
        this.owner = owner;
    }

    public static GeoCoderHelper.ReverseGeoCodeListener create(final AddressFieldView2 view) {
        return new ReverseGeoCallback(view);
    }

    @Override
    public void onReverseGeocoded(final ReverseGeoCodeResult result) {
        owner.handleReverseGeoCodeResult(result);
    }
}
