/*
 * Mutable holder for the details of one approval. It carries the approval's name, status and add
 * time, its ordered list of ApproveProcessListBean steps, and contact lists for the approvers, the
 * copied users and the next approvers. Every member is a plain getter or setter. The lists are
 * stored and returned by reference, so a caller that changes a returned list also changes the
 * bean's own list.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;

import java.util.List;

/**
 * 审批详情实体
 */

public class ApproveDetailsBean {

    /**
     * approveAddTime is a long and reads 0 until set; this class neither formats it nor states its
     * unit.
     */
    private long approveAddTime;
    private String approveName;
    private List<ApproveProcessListBean> approveProcessList;
    private String approveStatu;
    /**
     * approveUserId is an int, while approveUserInfo is a separate JYContact. Nothing ties the two
     * together, so setting one does not update the other.
     */
    private int approveUserId;
    private JYContact approveUserInfo;
    /**
     * approveUserInfos, ccUserInfos and nextApproveUserInfos, like approveProcessList, are each
     * null until set, so callers must check for null before iterating.
     */
    private List<JYContact> approveUserInfos;
    private List<JYContact> ccUserInfos;
    private List<JYContact> nextApproveUserInfos;
    /**
     * updateMsgCount is an int that reads 0 until set, and this class itself never changes it.
     */
    private int updateMsgCount;

    public long getApproveAddTime() {
        return approveAddTime;
    }

    public String getApproveName() {
        return approveName;
    }

    public List<ApproveProcessListBean> getApproveProcessList() {
        return approveProcessList;
    }

    public String getApproveStatu() {
        return approveStatu;
    }

    public int getApproveUserId() {
        return approveUserId;
    }

    public JYContact getApproveUserInfo() {
        return approveUserInfo;
    }

    public List<JYContact> getApproveUserInfos() {
        return approveUserInfos;
    }

    public List<JYContact> getCcUserInfos() {
        return ccUserInfos;
    }

    public List<JYContact> getNextApproveUserInfos() {
        return nextApproveUserInfos;
    }

    public int getUpdateMsgCount() {
        return updateMsgCount;
    }

    public void setApproveAddTime(long approveAddTime) {
        this.approveAddTime = approveAddTime;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApproveProcessList(List<ApproveProcessListBean> approveProcessList) {
        this.approveProcessList = approveProcessList;
    }

    public void setApproveStatu(String approveStatu) {
        this.approveStatu = approveStatu;
    }

    public void setApproveUserId(int approveUserId) {
        this.approveUserId = approveUserId;
    }

    public void setApproveUserInfo(JYContact approveUserInfo) {
        this.approveUserInfo = approveUserInfo;
    }

    public void setApproveUserInfos(List<JYContact> approveUserInfos) {
        this.approveUserInfos = approveUserInfos;
    }

    public void setCcUserInfos(List<JYContact> ccUserInfos) {
        this.ccUserInfos = ccUserInfos;
    }

    public void setNextApproveUserInfos(List<JYContact> nextApproveUserInfos) {
        this.nextApproveUserInfos = nextApproveUserInfos;
    }

    public void setUpdateMsgCount(int updateMsgCount) {
        this.updateMsgCount = updateMsgCount;
    }
}
