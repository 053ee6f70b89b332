/*
 * Holds the detail of one order as plain fields, each with a getter and a setter, and neither
 * checks nor converts anything. Each getter returns exactly what was last set: reference fields
 * stay null until set, and numeric fields start at 0. Money is typed unevenly: the remaining
 * unpaid amount is a double, while the order amount and the amount already paid are Strings, so
 * any sum or comparison between them needs the caller to parse first. The stage list holds
 * BusinessProcessBean entries.
 */
package com.obnefen.volafox.bean;

import java.util.List;

/**
 * 文件描述：合同详情
 */
public class OrderDetailBean {

    /**
     * 业务名称
     */
    private String businessName;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * Plain int; it is 0 until set, and this class gives its values no meaning.
     */
    private int isProcess;
    /**
     * Plain int with the same default of 0; nothing here reads it besides its getter.
     */
    private int paymentFlag;
    /**
     * 剩余回款
     */
    private double noBackMoneyValue;
    /**
     * 订单金额字段名称
     */
    private String orderMoneyName;
    /**
     * 订单额
     */
    private String orderMoneyValue;
    /**
     * 订单号
     */
    private String orderNum;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 负责人
     */
    private String ownerUser;

    /**
     * 已回款
     */
    private String backMoneyValue;
    /**
     * 支付方式字段名称
     */
    private String peymentName;
    /**
     * 支付方式
     */
    private String peymentCount;
    /**
     * Plain int kept next to the payment fields; nothing here links it to peymentName or
     * peymentCount.
     */
    private int peymentIsUsed;
    /**
     * Null until setProcess is called; it is not replaced with an empty list.
     */
    private List<BusinessProcessBean> process;

    public String getBusinessName() {
        return businessName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public int getPaymentFlag() {
        return paymentFlag;
    }

    public double getNoBackMoneyValue() {
        return noBackMoneyValue;
    }

    public String getOrderMoneyName() {
        return orderMoneyName;
    }

    public String getOrderMoneyValue() {
        return orderMoneyValue;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOwnerUser() {
        return ownerUser;
    }

    /**
     * Returns the payment-method text field, which is a String despite the name.
     */
    public String getPeymentCount() {
        return peymentCount;
    }

    public String getPeymentName() {
        return peymentName;
    }


    /**
     * Returns the stored list itself, so changes the caller makes to it also change this bean's
     * list.
     */
    public List<BusinessProcessBean> getProcess() {
        return process;
    }

    public String getBackMoneyValue() {
        return backMoneyValue;
    }

    public int getPeymentIsUsed() {
        return peymentIsUsed;
    }

    public void setBackMoneyValue(String backMoneyValue) {
        this.backMoneyValue = backMoneyValue;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }

    public void setNoBackMoneyValue(double noBackMoneyValue) {
        this.noBackMoneyValue = noBackMoneyValue;
    }

    public void setOrderMoneyName(String orderMoneyName) {
        this.orderMoneyName = orderMoneyName;
    }

    public void setOrderMoneyValue(String orderMoneyValue) {
        this.orderMoneyValue = orderMoneyValue;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOwnerUser(String ownerUser) {
        this.ownerUser = ownerUser;
    }

    public void setPaymentFlag(int paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public void setPeymentCount(String peymentCount) {
        this.peymentCount = peymentCount;
    }

    public void setPeymentIsUsed(int peymentIsUsed) {
        this.peymentIsUsed = peymentIsUsed;
    }

    public void setPeymentName(String peymentName) {
        this.peymentName = peymentName;
    }

    /**
     * Stores the passed reference as is, so later edits to that list by the caller show through
     * getProcess.
     */
    public void setProcess(List<BusinessProcessBean> process) {
        this.process = process;
    }


}
