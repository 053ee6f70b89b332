// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): an icon for the map; nothing is drawn, so it holds no image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    public void recycle() {
    }
}
