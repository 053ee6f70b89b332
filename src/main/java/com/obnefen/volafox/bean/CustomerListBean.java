/*
 * One row of a customer list, a flat record that is set and read through plain accessors with no
 * validation or conversion.
 */
package com.obnefen.volafox.bean;

public class CustomerListBean {
    private String dataName;
    /**
     * customerType is an int while dealStatus is a String. CustomerDetailBean.CustomerBean stores
     * dealStatus as an int, so comparing the two needs a conversion, for example Integer.parseInt
     * on this one.
     */
    private int customerType;
    private String followupTime;
    private String dealStatus;
    /**
     * The row's key is a String named id, whereas CustomerDetailBean.CustomerBean names its key
     * customerId.
     */
    private String id;
    private String linkmanName;
    private String phone;
    /**
     * Held as text, so sums or comparisons need a parse first; a value such as "12.50" keeps its
     * formatting exactly as set.
     */
    private String restMoney;

    public int getCustomerType() {
        return customerType;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getFollowupTime() {
        return followupTime;
    }

    public String getId() {
        return id;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRestMoney() {
        return restMoney;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setFollowupTime(String followupTime) {
        this.followupTime = followupTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRestMoney(String restMoney) {
        this.restMoney = restMoney;
    }
}
