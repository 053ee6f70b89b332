/*
 * Represents one row of an invoice list: ids, times, customer, receipt money and receipt number,
 * mostly as strings, plus two int values. It only stores and returns values through getters and
 * setters.
 */
package com.obnefen.volafox.bean;

public class InvoiceListBean {

    /**
     * addTimeValue and addTime are independent fields, so setting one leaves the other unchanged.
     * The same holds for the other ...Value pairs.
     */
    private String addTimeValue;
    private String addTime;
    /**
     * bindOrder and status are ints, so they read 0 before being set, while the String fields read
     * null.
     */
    private int bindOrder;
    private String customerNameValue;
    /**
     * id is a String here, so it should be compared with equals rather than ==.
     */
    private String id;
    private String receiptMoney;
    private String receiptMoneyValue;
    private String receiptNum;
    private String receiptNumValue;
    private int status;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeValue() {
        return addTimeValue;
    }

    public int getBindOrder() {
        return bindOrder;
    }

    public String getCustomerNameValue() {
        return customerNameValue;
    }

    public String getId() {
        return id;
    }

    public String getReceiptMoney() {
        return receiptMoney;
    }

    public String getReceiptMoneyValue() {
        return receiptMoneyValue;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public String getReceiptNumValue() {
        return receiptNumValue;
    }

    public int getStatus() {
        return status;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeValue(String addTimeValue) {
        this.addTimeValue = addTimeValue;
    }

    public void setBindOrder(int bindOrder) {
        this.bindOrder = bindOrder;
    }

    public void setCustomerNameValue(String customerNameValue) {
        this.customerNameValue = customerNameValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiptMoney(String receiptMoney) {
        this.receiptMoney = receiptMoney;
    }

    public void setReceiptMoneyValue(String receiptMoneyValue) {
        this.receiptMoneyValue = receiptMoneyValue;
    }

    public void setReceiptNum(String receiptNum) {
        this.receiptNum = receiptNum;
    }

    public void setReceiptNumValue(String receiptNumValue) {
        this.receiptNumValue = receiptNumValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
