// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): something added to the map.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }
}
