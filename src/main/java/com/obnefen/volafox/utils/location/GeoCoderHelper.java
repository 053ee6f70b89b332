/*
 * Wraps the Baidu map SDK GeoCoder so a caller receives forward or reverse geocoding results
 * through one of two small listener interfaces. Each instance creates its own GeoCoder and routes
 * it to the single inner listener. That listener forwards each result to whichever callback the
 * chosen constructor stored; the other stays null and its results are dropped. The reverse
 * constructor starts a lookup at once, while the forward one waits for geocode(). destroy()
 * releases the SDK object without clearing the field, so no lookups belong after it.
 */
package com.obnefen.volafox.utils.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.AppLogger;

/**
 * 地址编码和反地址编码
 */

public class GeoCoderHelper {
    private GeoCoder geoCoder = null;
    private GeoCodeListener geoCodeListener = null;//地址编码监听
    private ReverseGeoCodeListener reverseGeoCodeListener = null;//反地址编码监听

    public GeoCoderHelper(GeoCodeListener l) {
        geoCodeListener = l;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    public GeoCoderHelper(double latitude, double longitude, ReverseGeoCodeListener l) {
        reverseGeoCodeListener = l;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // The lookup runs asynchronously; its result arrives later in
        // listener.onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    public void destroy() {
        geoCoder.destroy();
    }

    public void geocode(GeoCodeOption option) {
        if (geoCoder != null)
            geoCoder.geocode(option);
    }

    /**
     * 反地址编码
     */
    public void reverseGeocode(ReverseGeoCodeOption option) {
        if (geoCoder != null)
            geoCoder.reverseGeoCode(option);
    }

    /**
     * Field initializers run before either constructor body, so this listener is already assigned
     * when the constructors register it. The reverse result's address is logged before it is
     * forwarded.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (geoCodeListener != null)
                geoCodeListener.onGeocoded(result);
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            AppLogger.logInfo(result.getAddress() + "=============================");
            if (reverseGeoCodeListener != null)
                reverseGeoCodeListener.onReverseGeocoded(result);
        }
    };

    /**
     * 地址编码监听
     */
    public interface GeoCodeListener {
        void onGeocoded(GeoCodeResult result);
    }

    /**
     * 反地址编码监听
     */
    public interface ReverseGeoCodeListener {
        void onReverseGeocoded(ReverseGeoCodeResult result);
    }
}
