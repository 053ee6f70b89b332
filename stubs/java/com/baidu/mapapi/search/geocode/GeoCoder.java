// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): looks addresses and points up in Baidu's cloud, which is not here, so every answer says "no result".
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer comes later, through the listener, as from the cloud. */
    public void geocode(GeoCodeOption option) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(new GeoCodeResult());
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location));
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
