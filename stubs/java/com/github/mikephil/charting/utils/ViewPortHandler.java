// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): the visible part of a chart; nothing is drawn, so a zoom is not kept.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    public void refresh(Matrix matrix, View chart, boolean invalidate) {
    }
}
