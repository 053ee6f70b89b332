/*
 * Holds one page of shared posts along with paging numbers and a list of labels, as plain fields
 * behind getters and setters. Both lists stay null until set and are stored by reference.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.label.LabelBean;

import java.util.List;

public class ShareListJsonBean {
    /**
     * The paging numbers are stored exactly as given, and nothing here checks them against the
     * size of dataList.
     */
    private int page;
    private int pageSize;
    private int records;
    private int total;
    private List<LabelBean> labelList;
    private List<ShareJsonBean> dataList;

    public List<ShareJsonBean> getDataList() {
        return dataList;
    }

    public List<LabelBean> getLabelList() {
        return labelList;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setDataList(List<ShareJsonBean> dataList) {
        this.dataList = dataList;
    }

    public void setLabelList(List<LabelBean> labelList) {
        this.labelList = labelList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
