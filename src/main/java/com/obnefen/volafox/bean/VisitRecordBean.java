/*
 * Holds one visit record: time, dataName, customer address, owner id and name, avatar URL, an id
 * and two numeric codes. All of these are plain fields behind getters and setters with no checks.
 */
package com.obnefen.volafox.bean;

public class VisitRecordBean {
    private String addTime;
    private String customerAddress;
    private String dataName;
    /**
     * status and visitType are raw int codes returned as set. They read as 0 until a setter runs,
     * so a 0 cannot be told apart from an unset value.
     */
    private int status;
    private String headImageUrl;
    private int visitType;
    private String id;
    /**
     * The owner's id and name are stored separately, so nothing here keeps them matched.
     */
    private String ownerUserId;
    private String ownerUserName;

    public String getAddTime() {
        return addTime;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getDataName() {
        return dataName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public int getStatus() {
        return status;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }
}
