// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): a part of a chart; whether it shows is not kept, nothing is drawn.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
