// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): what a chart shows over a picked value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
