/*
 * One row of a delivery list, holding several raw fields, each beside a companion field ending in
 * Value, such as addTime and addTimeValue. The pairs are independent: every setter writes only its
 * own field. Changing a raw field therefore never refreshes its Value partner, and the caller must
 * keep them in step.
 */
package com.obnefen.volafox.bean;

public class DeliveryListBean {
    private String id;
    private String dataName;
    /**
     * An int that reads 0 until set, while deliveryStatusValue is a String; nothing here maps one
     * to the other.
     */
    private int deliveryStatus;
    private String addTime;
    /**
     * Text, not a number, so totals or comparisons need the caller to parse it first.
     */
    private String backMoney;
    private String addTimeValue;
    private String backMoneyValue;
    /**
     * customerNameValue has no raw counterpart among these fields, unlike addTimeValue,
     * backMoneyValue, dataNameValue and deliveryStatusValue.
     */
    private String customerNameValue;
    private String dataNameValue;
    private String deliveryStatusValue;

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

    public String getCustomerNameValue() {
        return customerNameValue;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataNameValue() {
        return dataNameValue;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryStatusValue() {
        return deliveryStatusValue;
    }

    public String getId() {
        return id;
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

    public void setBackMoneyValue(String backMoneyValue) {
        this.backMoneyValue = backMoneyValue;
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

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryStatusValue(String deliveryStatusValue) {
        this.deliveryStatusValue = deliveryStatusValue;
    }

    public void setId(String id) {
        this.id = id;
    }
}
