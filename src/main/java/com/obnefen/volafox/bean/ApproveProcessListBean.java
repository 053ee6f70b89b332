/*
 * Mutable record for one step of an approval process, the element type of ApproveDetailsBean's
 * process list. It holds who handled the step or is waiting on it, the step's times, result,
 * status and comment count, and the handler's JYContact. Every member is a plain getter or setter,
 * so the raw approveUserWait text and the contact object are kept apart, and nothing here derives
 * one from the other.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;

/**
 * 审批流程 实体
 */

public class ApproveProcessListBean {

    /**
     * addTime and approveTime are longs and read 0 until set. approveDateStr is a separate
     * preformatted string that nothing in this class keeps in step with approveTime.
     */
    private long addTime;
    private int approveFlowId;
    private long approveTime;
    private String approveTip;
    private int approveType;
    /**
     * approveUserId and perProceUserId are Strings, unlike the int ids around them, so they are
     * null rather than 0 when unset.
     */
    private String approveUserId;
    private String approveUserName;
    /**
     * Here approveUserWait is kept as plain text, whereas ApproveKeyNodeBean parses a JSON key of
     * the same name as an array of users.
     */
    private String approveUserWait;
    private String businessDataId;
    private int businessId;
    /**
     * commentCount is stored exactly as given and is never computed from any comment list.
     */
    private int commentCount;
    private int eprId;
    private String headImageUrl;
    private String nodeCode;
    private int nodeId;
    private String perProceUserId;
    private String proceMemo;
    /**
     * proceResult and proceStatu are two independent int codes. This class sets no range on
     * either, and both are 0 until set.
     */
    private int proceResult;
    private int proceStatu;
    private int processId;
    /**
     * userInfoCacheForm holds the handler as a JYContact object here, while ApproveKeyNodeBean
     * reads a key of the same name straight from raw JSON.
     */
    private JYContact userInfoCacheForm;
    private String approveDateStr;

    public long getAddTime() {
        return addTime;
    }

    public String getApproveDateStr() {
        return approveDateStr;
    }

    public int getApproveFlowId() {
        return approveFlowId;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public String getApproveTip() {
        return approveTip;
    }

    public int getApproveType() {
        return approveType;
    }

    public String getApproveUserId() {
        return approveUserId;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public String getApproveUserWait() {
        return approveUserWait;
    }

    public String getBusinessDataId() {
        return businessDataId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getEprId() {
        return eprId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public int getNodeId() {
        return nodeId;
    }

    public String getPerProceUserId() {
        return perProceUserId;
    }

    public String getProceMemo() {
        return proceMemo;
    }

    public int getProceResult() {
        return proceResult;
    }

    public int getProceStatu() {
        return proceStatu;
    }

    public int getProcessId() {
        return processId;
    }

    public JYContact getUserInfoCacheForm() {
        return userInfoCacheForm;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setApproveDateStr(String approveDateStr) {
        this.approveDateStr = approveDateStr;
    }

    public void setApproveFlowId(int approveFlowId) {
        this.approveFlowId = approveFlowId;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setApproveTip(String approveTip) {
        this.approveTip = approveTip;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    public void setApproveUserId(String approveUserId) {
        this.approveUserId = approveUserId;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public void setApproveUserWait(String approveUserWait) {
        this.approveUserWait = approveUserWait;
    }

    public void setBusinessDataId(String businessDataId) {
        this.businessDataId = businessDataId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setEprId(int eprId) {
        this.eprId = eprId;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setPerProceUserId(String perProceUserId) {
        this.perProceUserId = perProceUserId;
    }

    public void setProceMemo(String proceMemo) {
        this.proceMemo = proceMemo;
    }

    public void setProceResult(int proceResult) {
        this.proceResult = proceResult;
    }

    public void setProceStatu(int proceStatu) {
        this.proceStatu = proceStatu;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public void setUserInfoCacheForm(JYContact userInfoCacheForm) {
        this.userInfoCacheForm = userInfoCacheForm;
    }
}
