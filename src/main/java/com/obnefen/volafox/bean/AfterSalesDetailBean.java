/*
 * Mutable record holding the detail fields of one after-sales work order. Every member is a plain
 * getter or setter, with no checks and no derived values.
 */
package com.obnefen.volafox.bean;

/**
 * 售后单 详情
 */

public class AfterSalesDetailBean {

    private String businessName;
    /**
     * isApprove is an int, not a boolean. It reads 0 until set, and the class puts no limit on the
     * values it stores.
     */
    private int isApprove;
    private String ownerUser;
    private String productOptionName;
    private String workOrderNum;
    private String workOrderStatus;
    /**
     * The stage is held as an int code plus a separate name string, and setting one leaves the
     * other unchanged. Its accessors are spelled getWorkorderStage and setWorkorderStage with a
     * lower-case o, unlike workOrderNum and workOrderStatus, so any code that matches by property
     * name must use this exact spelling.
     */
    private int workorderStage;
    private String workorderStageName;

    public String getBusinessName() {
        return businessName;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public String getOwnerUser() {
        return ownerUser;
    }

    public String getProductOptionName() {
        return productOptionName;
    }

    public String getWorkOrderNum() {
        return workOrderNum;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public int getWorkorderStage() {
        return workorderStage;
    }

    public String getWorkorderStageName() {
        return workorderStageName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public void setOwnerUser(String ownerUser) {
        this.ownerUser = ownerUser;
    }

    public void setProductOptionName(String productOptionName) {
        this.productOptionName = productOptionName;
    }

    public void setWorkOrderNum(String workOrderNum) {
        this.workOrderNum = workOrderNum;
    }

    public void setWorkOrderStatus(String workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public void setWorkorderStage(int workorderStage) {
        this.workorderStage = workorderStage;
    }

    public void setWorkorderStageName(String workorderStageName) {
        this.workorderStageName = workorderStageName;
    }
}
