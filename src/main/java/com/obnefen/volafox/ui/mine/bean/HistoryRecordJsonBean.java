/*
 * Holds one page of login history. Both fields are read through getters only, and nothing here
 * sets them.
 */
package com.obnefen.volafox.ui.mine.bean;

import java.util.List;

/**
 * 登录日志的一页：总页数和本页记录。
 */
public class HistoryRecordJsonBean {
    private int total;
    private List<HistoryLoginRecordBean> dataList;

    public int getTotal() {
        return total;
    }

    public List<HistoryLoginRecordBean> getDataList() {
        return dataList;
    }
}
