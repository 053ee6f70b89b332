// Stand-in for the Baidu location SDK (not served; no GPS device or location cloud here): a location fix; the stand-in client never makes one.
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
}
