/*
 * Mutable record for one entry in an approval list. It carries the approval's name and type,
 * several identifiers, a process status held both as an int and as a display string, and the
 * creator's JYContact. Every member is a plain getter or setter, with no checks and no derived
 * values.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;

/**
 * 审批列表 实体
 */

public class ApproveListItemBean {

    private String addTimeStr;
    /**
     * The creator's contact is held by reference and is null until set.
     */
    private JYContact addUserInfoCacheForm;
    private String approveName;
    private int approveType;
    private int approveTypeId;
    /**
     * The accessors are spelled getBussinessId and setBussinessId, so any code or mapping that
     * matches property names must use this spelling.
     */
    private int bussinessId;
    private int currentApproveProcessId;
    /**
     * dataId, flowProcessId and userId are Strings, while the other ids here are ints, so these
     * three are null rather than 0 until set.
     */
    private String dataId;
    private int eprId;
    private int flowNodeId;
    private String flowProcessId;
    private int id;
    private String myInfo;
    /**
     * proceStatus and proceStatusStr are separate fields, and setting the code does not refresh
     * the text. A caller that changes the status should therefore set both fields.
     */
    private int proceStatus;
    private String proceStatusStr;
    private String userId;
    /**
     * warnFlag is an int, not a boolean. It reads 0 until set, and this class gives no meaning to
     * any of its values.
     */
    private int warnFlag;


    public String getAddTimeStr() {
        return addTimeStr;
    }

    public JYContact getAddUserInfoCacheForm() {
        return addUserInfoCacheForm;
    }

    public String getApproveName() {
        return approveName;
    }

    public int getApproveType() {
        return approveType;
    }

    public int getApproveTypeId() {
        return approveTypeId;
    }

    public int getBussinessId() {
        return bussinessId;
    }

    public int getCurrentApproveProcessId() {
        return currentApproveProcessId;
    }

    public String getDataId() {
        return dataId;
    }

    public int getEprId() {
        return eprId;
    }

    public int getFlowNodeId() {
        return flowNodeId;
    }

    public String getFlowProcessId() {
        return flowProcessId;
    }

    public int getId() {
        return id;
    }

    public String getMyInfo() {
        return myInfo;
    }

    public int getProceStatus() {
        return proceStatus;
    }


    public String getProceStatusStr() {
        return proceStatusStr;
    }

    public String getUserId() {
        return userId;
    }

    public int getWarnFlag() {
        return warnFlag;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setAddUserInfoCacheForm(JYContact addUserInfoCacheForm) {
        this.addUserInfoCacheForm = addUserInfoCacheForm;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    public void setApproveTypeId(int approveTypeId) {
        this.approveTypeId = approveTypeId;
    }

    public void setBussinessId(int bussinessId) {
        this.bussinessId = bussinessId;
    }

    public void setCurrentApproveProcessId(int currentApproveProcessId) {
        this.currentApproveProcessId = currentApproveProcessId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setEprId(int eprId) {
        this.eprId = eprId;
    }

    public void setFlowNodeId(int flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public void setFlowProcessId(String flowProcessId) {
        this.flowProcessId = flowProcessId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMyInfo(String myInfo) {
        this.myInfo = myInfo;
    }

    public void setProceStatus(int proceStatus) {
        this.proceStatus = proceStatus;
    }

    public void setProceStatusStr(String proceStatusStr) {
        this.proceStatusStr = proceStatusStr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWarnFlag(int warnFlag) {
        this.warnFlag = warnFlag;
    }
}
