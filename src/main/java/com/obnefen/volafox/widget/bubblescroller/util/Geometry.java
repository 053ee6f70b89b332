/*
 * Static float helpers: a tolerance comparison, straight-line distance, and the point found at a
 * fraction of a path's length through one shared PathMeasure.
 */
package com.obnefen.volafox.widget.bubblescroller.util;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class Geometry {

    /**
     * One instance serves all callers, so each use locks it across setPath and getPosTan.
     */
    private static final PathMeasure sPathMeasure = new PathMeasure();

    public static boolean approximately(final float valueA, final float valueB, final float threshold) {
        return Math.abs(valueA - valueB) <= threshold;
    }

    public static float distance(final float x1, final float y1, final float x2, final float y2) {
        final float dx = Math.abs(x1 - x2);
        final float dy = Math.abs(y1 - y2);
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    public static void setPointFromPercent(final Path path, final float pathLength, final float percent, final float[] dst) {
        synchronized (sPathMeasure) {
            sPathMeasure.setPath(path, false);
            // The distance is pathLength times percent, e.g. 0.25 of 400 reads position 100. dst
            // needs two floats and gets x then y.
            sPathMeasure.getPosTan(pathLength * percent, dst, null);
        }
    }
}
