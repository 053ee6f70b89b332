/*
 * Holds one row of a payment list as plain fields with getters and setters, with no checks or
 * logic. Values mostly come in String pairs such as backMoney and backMoneyValue. Unlike the
 * double backMoneyValue in PaymentDetailBean's records, both halves here are Strings. Each setter
 * writes only its own field, so the caller must keep paired values consistent. The one numeric
 * field is the int bindOrder.
 */
package com.obnefen.volafox.bean;

/**
 * 文件描述：回款列表
 */
public class PaymentListBean {

    /**
     * 创建时间
     */
    private String addTime;
    /**
     * 创建时间
     */
    private String addTimeValue;
    /**
     * 累计回款金额
     */
    private String backMoney;
    /**
     * 累计回款金额
     */
    private String backMoneyValue;
    /**
     * Plain int, 0 until set; its values are not interpreted anywhere in this class.
     */
    private int bindOrder;
    /**
     * 客户
     */
    private String customerNameValue;
    /**
     * Undocumented String pair, filled independently like the others.
     */
    private String dataName;
    private String dataNameValue;
    /**
     * 回款id
     */
    private String id;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 回款状态
     */
    private String paymentStatus;
    /**
     * 回款状态
     */
    private String paymentStatusValue;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeValue() {
        return addTimeValue;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public String getBackMoneyValue() {
        return backMoneyValue;
    }

    /**
     * Returns the raw int with no interpretation.
     */
    public int getBindOrder() {
        return bindOrder;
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

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusValue() {
        return paymentStatusValue;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeValue(String addTimeValue) {
        this.addTimeValue = addTimeValue;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    /**
     * Takes a String, unlike the double setter of the same name in PaymentDetailBean.ListBean.
     */
    public void setBackMoneyValue(String backMoneyValue) {
        this.backMoneyValue = backMoneyValue;
    }

    public void setBindOrder(int bindOrder) {
        this.bindOrder = bindOrder;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusValue(String paymentStatusValue) {
        this.paymentStatusValue = paymentStatusValue;
    }
}
