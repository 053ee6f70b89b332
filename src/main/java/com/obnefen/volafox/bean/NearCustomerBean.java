/*
 * Mutable holder for one nearby customer, with a getter and setter per field and no other logic.
 */
package com.obnefen.volafox.bean;

/**
 * 附近客户：id、名称、地址、坐标、距离，status 为 1 时是地图上选中的客户。
 */
public class NearCustomerBean {
    private String id;
    private String customerName;
    private String customerAddress;
    /**
     * Latitude and longitude are doubles that default to 0.0, so an unset customer reads as one at
     * coordinates 0,0.
     */
    private double customerLat;
    private double customerLng;
    /**
     * Distance is kept as a string ready for display, so comparing distances numerically requires
     * parsing them first.
     */
    private String distance;
    /**
     * Defaults to 0, so a new object is not selected until setStatus(1) is called.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public double getCustomerLat() {
        return customerLat;
    }

    public double getCustomerLng() {
        return customerLng;
    }

    public String getDistance() {
        return distance;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerLat(double customerLat) {
        this.customerLat = customerLat;
    }

    public void setCustomerLng(double customerLng) {
        this.customerLng = customerLng;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
