// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): a pop-up over a point; the map does not draw it.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public InfoWindow(BitmapDescriptor icon, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
