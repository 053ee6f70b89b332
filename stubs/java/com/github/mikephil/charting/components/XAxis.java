// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): the x axis, keeping the formatter of its labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends AxisBase {
    private IndexAxisValueFormatter valueFormatter;

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
