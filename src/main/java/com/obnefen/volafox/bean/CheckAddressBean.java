/*
 * Holds a check-in/check-out location: a point given by latitude and longitude, an allowed range,
 * a display name and a POI address. BeanToJson and JsonToBean convert between the bean and a
 * JSONObject using the keys "address", "lat", "lng", "range" and "poiAddress", so the two methods
 * must stay in step. Neither method carries id.
 */
package com.obnefen.volafox.bean;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到签退地址
 */

public class CheckAddressBean {
    private int id;
    private int range;
    private double lon;
    private double lat;
    private String addressName;
    private String poiAddress;

    public int getId() {
        return id;
    }

    public int getRange() {
        return range;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public static JSONObject BeanToJson(CheckAddressBean bean){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address",bean.getAddressName());
            // Numbers are written as strings, so lat 30.5 becomes "30.5", which is the form
            // JsonToBean parses back.
            jsonObject.put("lat",String.valueOf(bean.getLat()));
            jsonObject.put("lng",String.valueOf(bean.getLon()));
            jsonObject.put("range",String.valueOf(bean.getRange()));
            jsonObject.put("poiAddress",bean.getPoiAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static CheckAddressBean JsonToBean(JSONObject jsonObject){
        CheckAddressBean bean = new CheckAddressBean();
        bean.setAddressName(jsonObject.optString("address"));
        // optString turns a missing key into "", and Integer.parseInt or new BigDecimal then
        // throws NumberFormatException. The same happens for any non-numeric "range", "lat" or
        // "lng", so the input must carry all three as numbers or numeric text.
        bean.setRange(Integer.parseInt(jsonObject.optString("range")));
        bean.setLat(new BigDecimal(jsonObject.optString("lat")).doubleValue());
        bean.setLon(new BigDecimal(jsonObject.optString("lng")).doubleValue());
        bean.setPoiAddress(jsonObject.optString("poiAddress"));

        return bean;
    }
}
