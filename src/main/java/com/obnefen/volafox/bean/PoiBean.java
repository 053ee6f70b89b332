/*
 * Pairs a Baidu map PoiInfo with an int status, with no logic; status is 0 and info is null until
 * set.
 */
package com.obnefen.volafox.bean;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiBean {

    private int status;
    private PoiInfo info;

    public PoiInfo getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setInfo(PoiInfo info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
