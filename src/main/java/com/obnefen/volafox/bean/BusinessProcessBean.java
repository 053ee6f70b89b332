/*
 * Carries one step of a business approval flow: who owns it, who handles and approves it, when it
 * was dealt with and approved, and its status and type codes. It is a plain bean with no parsing
 * logic, so every field starts as null or 0 until a setter or deserializer fills it.
 * ContractDetailBean keeps a list of these as its process field.
 */
package com.obnefen.volafox.bean;

public class BusinessProcessBean {

    private String approveTime;
    private String approveUserName;
    /**
     * This is a String, unlike the int businessId, so compare it with equals rather than ==.
     */
    private String businessDataId;
    private int businessId;
    private int businessType;
    private String dealTime;
    /**
     * Held as one String; this class neither splits nor validates it.
     */
    private String dealUsers;
    private String name;
    private String ownerUserName;
    /**
     * An int code with no named constants in this class; an unset value reads as 0.
     */
    private int status;
    private int type;

    public String getApproveTime() {
        return approveTime;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public String getBusinessDataId() {
        return businessDataId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getDealUsers() {
        return dealUsers;
    }

    public String getName() {
        return name;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public void setBusinessDataId(String businessDataId) {
        this.businessDataId = businessDataId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setDealUsers(String dealUsers) {
        this.dealUsers = dealUsers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
