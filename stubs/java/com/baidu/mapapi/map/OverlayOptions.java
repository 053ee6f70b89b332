// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): what to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    Overlay createOverlay() {
        return new Overlay();
    }
}
