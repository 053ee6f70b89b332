// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): an axis; keeps its label count, the look is not kept.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class AxisBase extends ComponentBase {
    private int labelCount = 6;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setTextColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }
}
