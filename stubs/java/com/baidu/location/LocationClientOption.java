// Stand-in for the Baidu location SDK (not served; no GPS device or location cloud here): request options, which the stand-in client does not need.
package com.baidu.location;

public class LocationClientOption {

    public void setAddrType(String addrType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setTimeOut(int timeOut) {
    }
}
