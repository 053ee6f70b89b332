/*
 * Holds the detail header of a form record (business, customer, data name and owner), plus an int
 * isProcess value and a list of BusinessProcessBean steps. It offers only accessors.
 */
package com.obnefen.volafox.bean;

import java.util.List;

public class LegoFormDetailBean {

    private String businessName;
    private String customerName;
    private String dataName;
    /**
     * An int rather than a boolean, starting at 0; this class gives no meaning to any value.
     */
    private int isProcess;
    private String ownerUser;
    /**
     * Null until setProcess is called, so callers should check it before iterating.
     */
    private List<BusinessProcessBean> process;

    public String getBusinessName() {
        return businessName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDataName() {
        return dataName;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public String getOwnerUser() {
        return ownerUser;
    }

    public List<BusinessProcessBean> getProcess() {
        return process;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }

    public void setOwnerUser(String ownerUser) {
        this.ownerUser = ownerUser;
    }

    public void setProcess(List<BusinessProcessBean> process) {
        this.process = process;
    }
}
