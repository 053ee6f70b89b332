// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
