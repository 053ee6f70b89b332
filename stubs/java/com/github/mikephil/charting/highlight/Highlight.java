// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): the value picked on a chart.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
