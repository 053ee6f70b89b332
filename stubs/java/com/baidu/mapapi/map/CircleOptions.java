// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): a circle round a point; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    public CircleOptions radius(int radius) {
        return this;
    }
}
