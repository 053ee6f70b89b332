// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
