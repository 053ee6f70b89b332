/*
 * Mutable record for one after-sales entry. Most of its fields come in pairs: a raw field plus a
 * companion of the same name ending in Value. Every member is a bare getter or setter, so the
 * class derives nothing and never keeps a pair in step. Callers fill it through the setters and
 * read it back through the getters.
 */
package com.obnefen.volafox.bean;

/**
 * 售后单
 */

public class AfterSalesBean {

    /**
     * addTime and addTimeValue are stored independently, and the same holds for every other pair
     * here. Writing one never updates its partner, so code that changes one field must also set
     * the partner if both are shown.
     */
    private String addTime;
    private String addTimeValue;
    private String auditStatus;
    private String auditStatusValue;
    private String customerId;
    private String customerIdValue;
    private String dataName;
    private String dataNameValue;
    /**
     * Unlike most fields, id and ordersDate have no Value partner.
     */
    private String id;
    private String orderId;
    private String orderIdValue;
    private String ordersDate;
    private String productOption;
    private String productOptionValue;
    private String serialNum;
    private String serialNumValue;
    /**
     * showStatus is one of only two int fields. It reads 0 until set, so 0 cannot be told apart
     * from a value that was never supplied.
     */
    private int showStatus;
    private String showValue;
    /**
     * The work-order stage is held three ways: workOrderStage and workOrderStageName as strings,
     * and workOrderStageValue as an int. The setters accept any mix of these, so a caller that
     * changes the stage should set all three together.
     */
    private String workOrderStage;
    private String workOrderStageName;
    /**
     * Because this is an int, it is 0 until set, whereas the String fields start as null.
     */
    private int workOrderStageValue;
    private String workOrderStatus;
    private String workOrderStatusValue;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeValue() {
        return addTimeValue;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditStatusValue() {
        return auditStatusValue;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerIdValue() {
        return customerIdValue;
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

    public String getOrderIdValue() {
        return orderIdValue;
    }

    public String getOrdersDate() {
        return ordersDate;
    }

    public String getProductOption() {
        return productOption;
    }

    public String getProductOptionValue() {
        return productOptionValue;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getSerialNumValue() {
        return serialNumValue;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public String getShowValue() {
        return showValue;
    }

    public String getWorkOrderStage() {
        return workOrderStage;
    }

    public String getWorkOrderStageName() {
        return workOrderStageName;
    }

    public int getWorkOrderStageValue() {
        return workOrderStageValue;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public String getWorkOrderStatusValue() {
        return workOrderStatusValue;
    }

    /**
     * Every setter stores its argument as given, with no null, empty or format check. Date-like
     * values such as addTime stay strings and are never parsed.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeValue(String addTimeValue) {
        this.addTimeValue = addTimeValue;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditStatusValue(String auditStatusValue) {
        this.auditStatusValue = auditStatusValue;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerIdValue(String customerIdValue) {
        this.customerIdValue = customerIdValue;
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

    public void setOrderIdValue(String orderIdValue) {
        this.orderIdValue = orderIdValue;
    }

    public void setOrdersDate(String ordersDate) {
        this.ordersDate = ordersDate;
    }

    public void setProductOption(String productOption) {
        this.productOption = productOption;
    }

    public void setProductOptionValue(String productOptionValue) {
        this.productOptionValue = productOptionValue;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSerialNumValue(String serialNumValue) {
        this.serialNumValue = serialNumValue;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public void setWorkOrderStage(String workOrderStage) {
        this.workOrderStage = workOrderStage;
    }

    public void setWorkOrderStageName(String workOrderStageName) {
        this.workOrderStageName = workOrderStageName;
    }

    public void setWorkOrderStageValue(int workOrderStageValue) {
        this.workOrderStageValue = workOrderStageValue;
    }

    public void setWorkOrderStatus(String workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public void setWorkOrderStatusValue(String workOrderStatusValue) {
        this.workOrderStatusValue = workOrderStatusValue;
    }
}
