// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): the answer to an address look-up; the stand-in finds nothing, so it has no location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {

    public LatLng getLocation() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
