/*
 * Collects watermark text that arrives from separate sources: filter merges a partial change into
 * this object.
 */
package com.obnefen.volafox.bean;

/**
 * 拜访照片的水印内容：客户名称和定位地址，分别由客户字段和地址字段送来
 */
public class WatermarkBean {
    private String company;
    private String location;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 接收一次改变：只取对方设置了的内容，其余保持
     */
    public void filter(WatermarkBean change) {
        // Null means "not set", so a change can never clear a value, while an empty string is
        // copied and does replace it. With company X, a change of {company null, location L} keeps
        // X and takes L.
        if (change.company != null) {
            company = change.company;
        }
        if (change.location != null) {
            location = change.location;
        }
    }

    @Override
    public String toString() {
        return "WatermarkBean{company=" + company + ", location=" + location + "}";
    }
}
