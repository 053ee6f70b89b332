// Stand-in for the Baidu location SDK (not served; no GPS device or location cloud here): the listener LocationClient reports to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /**
     * Why locating failed; diagnosticType says what the user can do about it.
     */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
