// Stand-in for the Baidu location SDK (not served; no GPS device or location cloud here): a location fix; the stand-in client reports the one a test hands it.
package com.baidu.location;

public class BDLocation {
    private int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;
    private Address address;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public Address getAddress() {
        return address;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public void setAddr(Address address) {
        this.address = address;
    }
}
