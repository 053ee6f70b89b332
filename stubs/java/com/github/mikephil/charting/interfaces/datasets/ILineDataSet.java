// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): a line of a line chart.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    boolean isVisible();

    void setVisible(boolean visible);
}
