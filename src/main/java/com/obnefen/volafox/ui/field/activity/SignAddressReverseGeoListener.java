/*
 * Links GeoCoderHelper reverse-geocode callbacks to SignAddressListActivity.onGeoCodeResult. It
 * pairs each result with a keyword fixed when the listener was built.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;


final class SignAddressReverseGeoListener implements GeoCoderHelper.ReverseGeoCodeListener {
    private final SignAddressListActivity activity;
    private final String keyword;

    private SignAddressReverseGeoListener(SignAddressListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    public static GeoCoderHelper.ReverseGeoCodeListener create(SignAddressListActivity activity, String keyword) {
        return new SignAddressReverseGeoListener(activity, keyword);
    }

    @Override
    public void onReverseGeocoded(ReverseGeoCodeResult result) {
        // The keyword goes first and the result second. Because the keyword is bound per instance,
        // the activity sees this listener's keyword beside every result it delivers.
        activity.onGeoCodeResult(keyword, result);
    }
}
