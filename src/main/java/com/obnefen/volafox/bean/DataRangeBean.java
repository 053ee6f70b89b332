/*
 * Pairs an int rangeId, 0 until set, with a rangeName string, null until set, through plain
 * accessors.
 */
package com.obnefen.volafox.bean;

public class DataRangeBean {
    private int rangeId;
    private String rangeName;

    public int getRangeId() {
        return rangeId;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeId(int rangeId) {
        this.rangeId = rangeId;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }
}
