// Stand-in for MPAndroidChart (not served; the chart renderer is not rebuilt): a value with a high (of a candle chart, which the app does not draw).
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
