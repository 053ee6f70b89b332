/*
 * Carries invoice detail values as a flat set of String, float and int fields, with one getter and
 * one setter each and no logic. Several names come in pairs, such as money and moneyValue,
 * paymentNum and paymentNumValue, and paymentSerial and paymentSerialValue. Each half of a pair is
 * its own field, and nothing here keeps them in step. With only the implicit no-argument
 * constructor, every field starts null or 0 until set.
 */
package com.obnefen.volafox.bean;

public class InvoiceDetailBean {

    private String businessName;
    private String customerName;
    private String money;
    /**
     * float keeps about seven significant digits, so amounts with more digits are rounded. The
     * String money is stored separately and is not affected.
     */
    private float moneyValue;
    private String number;
    private String numberValue;
    private String ownerUser;
    private String paymentNum;
    private String paymentNumValue;
    private String paymentSerial;
    /**
     * An int, so it reads 0 until set, unlike its String partner paymentSerial, which reads null.
     */
    private int paymentSerialValue;
    private String receiptNum;
    /**
     * Stored as given; this class does not derive it from any other field.
     */
    private String statusTxt;

    public String getBusinessName() {
        return businessName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMoney() {
        return money;
    }

    public float getMoneyValue() {
        return moneyValue;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberValue() {
        return numberValue;
    }

    public String getOwnerUser() {
        return ownerUser;
    }

    public String getPaymentNum() {
        return paymentNum;
    }

    public String getPaymentNumValue() {
        return paymentNumValue;
    }

    public String getPaymentSerial() {
        return paymentSerial;
    }

    public int getPaymentSerialValue() {
        return paymentSerialValue;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyValue(float moneyValue) {
        this.moneyValue = moneyValue;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberValue(String numberValue) {
        this.numberValue = numberValue;
    }

    public void setOwnerUser(String ownerUser) {
        this.ownerUser = ownerUser;
    }

    public void setPaymentNum(String paymentNum) {
        this.paymentNum = paymentNum;
    }

    public void setPaymentNumValue(String paymentNumValue) {
        this.paymentNumValue = paymentNumValue;
    }

    public void setPaymentSerial(String paymentSerial) {
        this.paymentSerial = paymentSerial;
    }

    public void setPaymentSerialValue(int paymentSerialValue) {
        this.paymentSerialValue = paymentSerialValue;
    }

    public void setReceiptNum(String receiptNum) {
        this.receiptNum = receiptNum;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }
}
