// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setAxisMinimum(float min) {
    }

    public void setGridColor(int color) {
    }
}
