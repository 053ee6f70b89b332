// Stand-in for the Baidu location SDK (not served; no GPS device or location cloud here): starts and reports the fix the
// device has (a test hands one in with setDeviceFix), or, without one, a failure.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** locType of a failed request. */
    private static final int LOC_TYPE_FAILED = 167;
    /** diagnosticType for a failure the user cannot name a cause for. */
    private static final int DIAGNOSTIC_FAILED = 8;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    /** The fix the device's location source has, or null when it has none. */
    private static BDLocation deviceFix;

    /** The device finds itself here (null: no fix), as the GPS would report it. */
    public static void setDeviceFix(BDLocation fix) {
        deviceFix = fix;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * @return 0 when the request is taken, 1 when the client is not started
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    /**
     * Each request ends in the device's fix or, as on a device without a location source, in a failure.
     */
    private void report() {
        BDLocation fix = deviceFix;
        handler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                if (fix != null) {
                    listener.onReceiveLocation(fix);
                } else {
                    listener.onLocDiagnosticMessage(LOC_TYPE_FAILED, DIAGNOSTIC_FAILED, "no location source");
                }
            }
        });
    }
}
