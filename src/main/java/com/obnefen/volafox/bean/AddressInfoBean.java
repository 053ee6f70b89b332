/*
 * Mutable holder for a map point (latitude and longitude) and two address strings, with no checks
 * or links between fields; until set, lat and lng read 0.0 and both strings read null.
 */
package com.obnefen.volafox.bean;

public class AddressInfoBean {

    private double lat;
    private double lng;
    private String markAddress;
    private String pcdAppend;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getMarkAddress() {
        return markAddress;
    }

    public String getPcdAppend() {
        return pcdAppend;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMarkAddress(String markAddress) {
        this.markAddress = markAddress;
    }

    public void setPcdAppend(String pcdAppend) {
        this.pcdAppend = pcdAppend;
    }
}
