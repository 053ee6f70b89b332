/*
 * Describes a location field: parseJson reads only the location type from JSON and hands back an
 * AddressFieldView2. Latitude, longitude, provinces and mark are not parsed here and are filled
 * only through their setters.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.AddressFieldView2;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 位置字段
 */
public class AddressField extends BaseField {
    public int getLocationType() {
        return locationType;
    }

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        // A missing "locationType" key gives 0.
        locationType = json.optInt("locationType");
        // A fresh view is returned; parseJson does not attach this model to it.
        return new AddressFieldView2();
    }

    private int locationType;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    private double lat;

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    private double lng;

    public double getLng() {
        return lng;
    }

    private String provinces;

    public String getProvinces() {
        return provinces;
    }

    public String getMark() {
        return mark;
    }

    private String mark;

    @Override
    public String toString() {
        return "JYTextAddressBean{" +
                "locationType=" + locationType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", provinces='" + provinces + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
