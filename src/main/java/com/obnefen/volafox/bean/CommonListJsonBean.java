/*
 * Gson model for a paged list response: the items of type T, page counters, and several filter
 * lists sent along with them. Gson fills each field from the JSON key of the same name, except
 * list, which also accepts "dataList". Keys absent from the response leave lists null and numbers
 * 0. Nothing is computed here, so page, pageSize, records and total are only as consistent as the
 * server sends them.
 */
package com.obnefen.volafox.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * T is erased at runtime, so Gson must be given the full parameterized type, for example through a
 * TypeToken. Otherwise the list elements come back as generic maps instead of T.
 */
public class CommonListJsonBean<T> {

    /**
     * When reading, either "list" or "dataList" fills this field; when writing, Gson always emits
     * "list".
     */
    @SerializedName(value = "list",alternate = {"dataList"})
    private List<T> list;

    /**
     * The filter lists are declared as ArrayList while list and dataRange use List, so their
     * setters need an ArrayList argument.
     */
    private ArrayList<FilterBean> afterSalesStageArray;
    private ArrayList<FilterBean> afterSalesTypeArray;
    private ArrayList<FilterBean> commonQuery;
    private ArrayList<FilterBean> customerGroup;
    private ArrayList<FilterBean> customerLabel;

    private int customerTypeUsed;

    private List<DataRangeBean> dataRange;

    private int msgCount;

    private int page;

    private int pageSize;

    private int records;

    private ArrayList<FilterBean> sendUserList;

    /**
     * Held as raw text; this class does not parse it.
     */
    private String stats;

    private int total;

    public ArrayList<FilterBean> getAfterSalesStageArray() {
        return afterSalesStageArray;
    }

    public ArrayList<FilterBean> getAfterSalesTypeArray() {
        return afterSalesTypeArray;
    }

    public ArrayList<FilterBean> getCommonQuery() {
        return commonQuery;
    }

    public ArrayList<FilterBean> getCustomerGroup() {
        return customerGroup;
    }

    public ArrayList<FilterBean> getCustomerLabel() {
        return customerLabel;
    }

    public int getCustomerTypeUsed() {
        return customerTypeUsed;
    }

    public List<DataRangeBean> getDataRange() {
        return dataRange;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean. It is null
     * if the response had neither key.
     */
    public List<T> getList() {
        return list;
    }

    public int getMsgCount() {
        return msgCount;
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

    public ArrayList<FilterBean> getSendUserList() {
        return sendUserList;
    }

    public String getStats() {
        return stats;
    }

    public int getTotal() {
        return total;
    }

    public void setAfterSalesStageArray(ArrayList<FilterBean> afterSalesStageArray) {
        this.afterSalesStageArray = afterSalesStageArray;
    }

    public void setAfterSalesTypeArray(ArrayList<FilterBean> afterSalesTypeArray) {
        this.afterSalesTypeArray = afterSalesTypeArray;
    }

    public void setCommonQuery(ArrayList<FilterBean> commonQuery) {
        this.commonQuery = commonQuery;
    }

    public void setCustomerGroup(ArrayList<FilterBean> customerGroup) {
        this.customerGroup = customerGroup;
    }

    public void setCustomerLabel(ArrayList<FilterBean> customerLabel) {
        this.customerLabel = customerLabel;
    }

    public void setCustomerTypeUsed(int customerTypeUsed) {
        this.customerTypeUsed = customerTypeUsed;
    }

    public void setDataRange(List<DataRangeBean> dataRange) {
        this.dataRange = dataRange;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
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

    public void setSendUserList(ArrayList<FilterBean> sendUserList) {
        this.sendUserList = sendUserList;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
