/*
 * Holds one row of an order list as String fields with plain getters and setters, with no checks
 * or conversion. Most values come in pairs, such as addTime and addTimeValue or orderStatus and
 * orderStatusValue. Both halves of a pair are separate Strings, and setting one never touches the
 * other, so whoever fills the bean must keep them consistent. The id is a String, so it is
 * compared as text, not as a number.
 */
package com.obnefen.volafox.bean;

/**
 * 文件描述：合同列表
 */
public class OrderListBean {

    /**
     * 创建时间
     */
    private String addTime;
    /**
     * 创建时间
     */
    private String addTimeValue;
    /**
     * 客户
     */
    private String customerNameValue;
    /**
     * Undocumented String paired with dataNameValue; like the other pairs, the two are set
     * independently.
     */
    private String dataName;
    private String dataNameValue;
    /**
     * 合同id
     */
    private String id;
    /**
     * 合同金额
     */
    private String orderMoney;
    /**
     * 合同金额
     */
    private String orderMoneyValue;
    /**
     * 合同状态
     */
    private String orderStatus;
    /**
     * 合同状态
     */
    private String orderStatusValue;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeValue() {
        return addTimeValue;
    }

    public String getCustomerNameValue() {
        return customerNameValue;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataNameValue() {
        return dataNameValue;
    }

    /**
     * Returned as text, so "10" and "010" are different ids to anything comparing them.
     */
    public String getId() {
        return id;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderMoneyValue() {
        return orderMoneyValue;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusValue() {
        return orderStatusValue;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeValue(String addTimeValue) {
        this.addTimeValue = addTimeValue;
    }

    public void setCustomerNameValue(String customerNameValue) {
        this.customerNameValue = customerNameValue;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataNameValue(String dataNameValue) {
        this.dataNameValue = dataNameValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderMoneyValue(String orderMoneyValue) {
        this.orderMoneyValue = orderMoneyValue;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusValue(String orderStatusValue) {
        this.orderStatusValue = orderStatusValue;
    }
}
