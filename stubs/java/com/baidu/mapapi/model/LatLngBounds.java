// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): the box around some points.
package com.baidu.mapapi.model;

public class LatLngBounds {
    private final double south;
    private final double west;
    private final double north;
    private final double east;

    private LatLngBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }

    public LatLng getCenter() {
        return new LatLng((south + north) / 2, (west + east) / 2);
    }

    public static class Builder {
        private double south = Double.MAX_VALUE;
        private double west = Double.MAX_VALUE;
        private double north = -Double.MAX_VALUE;
        private double east = -Double.MAX_VALUE;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(south, west, north, east);
        }
    }
}
