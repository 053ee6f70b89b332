// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): an address to look up.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
