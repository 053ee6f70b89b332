/*
 * A row in a contract list. It holds display text for the add time, contract money, contract
 * status and data name, each beside a matching ...Value field, plus customerNameValue and an id.
 * It has no logic of its own; fields start null or 0 and are filled by setters or a deserializer.
 */
package com.obnefen.volafox.bean;

public class ContactListBean {
    private String addTime;
    private String addTimeValue;
    /**
     * Money is kept as text in both fields, so no arithmetic happens here.
     */
    private String contractMoney;
    private String contractMoneyValue;
    private String contractStatus;
    /**
     * The only int among the ...Value fields. An unset value reads as 0, whatever contractStatus
     * holds.
     */
    private int contractStatusValue;
    /**
     * Unlike the other ...Value fields, this one has no plain customerName partner.
     */
    private String customerNameValue;
    private String dataName;
    private String dataNameValue;
    /**
     * A String here, unlike the int ids in BillInfoBean and ConsigneesBean, so compare it with
     * equals.
     */
    private String id;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeValue() {
        return addTimeValue;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public String getContractMoneyValue() {
        return contractMoneyValue;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public int getContractStatusValue() {
        return contractStatusValue;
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

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeValue(String addTimeValue) {
        this.addTimeValue = addTimeValue;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public void setContractMoneyValue(String contractMoneyValue) {
        this.contractMoneyValue = contractMoneyValue;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setContractStatusValue(int contractStatusValue) {
        this.contractStatusValue = contractStatusValue;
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
}
