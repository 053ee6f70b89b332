// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): the values of one line and whether it shows; the look is not kept.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private boolean visible = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setHighLightColor(int color) {
    }

    public void setColor(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }
}
