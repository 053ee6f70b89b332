/*
 * Detail view of one contract: its name, number, status, time, customer, owner and business, plus
 * the contract, returned and not-yet-returned amounts, the payment fields, and the list of
 * approval steps. All amounts are Strings, so no sums are done here, and nothing ties
 * backMoneyValue and noBackMoneyValue to contractMoneyValue. The class has no logic or constructor
 * of its own, so fields stay null or 0 until set.
 */
package com.obnefen.volafox.bean;

import java.util.List;

public class ContractDetailBean {
    private String backMoneyValue;
    private String businessName;
    /**
     * Held beside contractMoneyValue as a separate String; this class never combines the two.
     */
    private String contractMoneyName;
    private String contractMoneyValue;
    private String contractName;
    private String contractNum;
    private String contractStatus;
    private String contractTime;
    private String customerName;
    /**
     * An int flag with no named values here; an unset value reads 0.
     */
    private int isProcess;
    private String noBackMoneyValue;
    private String ownerUser;
    /**
     * paymentFlag and peymentIsUsed are separate ints with no constants here, and nothing in this
     * class keeps them in step.
     */
    private int paymentFlag;
    /**
     * The field, getter and setter names all use the "peyment" spelling, so a deserializer that
     * maps by field name needs these exact spellings in its input.
     */
    private String peymentCount;
    private int peymentIsUsed;
    private String peymentName;
    /**
     * The approval-flow steps, as BusinessProcessBean items. getProcess returns this same list
     * rather than a copy, so edits through it change the bean, and it is null until set.
     */
    private List<BusinessProcessBean> process;

    public String getBackMoneyValue() {
        return backMoneyValue;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getContractMoneyName() {
        return contractMoneyName;
    }

    public String getContractMoneyValue() {
        return contractMoneyValue;
    }

    public String getContractName() {
        return contractName;
    }

    public String getContractNum() {
        return contractNum;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getContractTime() {
        return contractTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public String getNoBackMoneyValue() {
        return noBackMoneyValue;
    }

    public String getOwnerUser() {
        return ownerUser;
    }

    public int getPaymentFlag() {
        return paymentFlag;
    }

    public String getPeymentCount() {
        return peymentCount;
    }

    public int getPeymentIsUsed() {
        return peymentIsUsed;
    }

    public String getPeymentName() {
        return peymentName;
    }

    public List<BusinessProcessBean> getProcess() {
        return process;
    }

    public void setBackMoneyValue(String backMoneyValue) {
        this.backMoneyValue = backMoneyValue;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setContractMoneyName(String contractMoneyName) {
        this.contractMoneyName = contractMoneyName;
    }

    public void setContractMoneyValue(String contractMoneyValue) {
        this.contractMoneyValue = contractMoneyValue;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setContractTime(String contractTime) {
        this.contractTime = contractTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }

    public void setNoBackMoneyValue(String noBackMoneyValue) {
        this.noBackMoneyValue = noBackMoneyValue;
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

    public void setProcess(List<BusinessProcessBean> process) {
        this.process = process;
    }
}
