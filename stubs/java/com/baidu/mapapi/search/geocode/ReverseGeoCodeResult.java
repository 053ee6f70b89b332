// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): the answer to a point look-up; the stand-in finds no address and no places near the point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult {
    private final LatLng location;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    /** The point that was looked up. */
    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return "";
    }

    public AddressComponent getAddressDetail() {
        return new AddressComponent();
    }

    public List<PoiInfo> getPoiList() {
        return new ArrayList<>();
    }

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
    }
}
