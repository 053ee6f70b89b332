/*
 * Mutable holder for one summary row, with plain getters and setters.
 */
package com.obnefen.volafox.bean;

/**
 * 业绩总览的一项：业务名称、数量和环比（百分数，负数为下降）
 */
public class OverViewBean {
    private String name;
    /**
     * count is stored as a string and shown as received. ratio is an int, so a fractional
     * percentage cannot be held.
     */
    private String count;
    private int ratio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
