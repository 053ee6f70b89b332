// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): keeps the map status and the overlays added; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private MapStatus status = new MapStatus(null, 12f);
    private final List<Overlay> overlays = new ArrayList<>();

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = update.zoom != null ? update.zoom : status.zoom + update.zoomBy;
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    /**
     * Applies the update at once, unlike the SDK, which moves the map there over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        overlay.map = this;
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        overlays.clear();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    /**
     * The listeners and callbacks set here and below are dropped, so unlike the SDK none of them
     * is ever called.
     */
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
