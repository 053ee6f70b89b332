/*
 * Holds one entry of a report list as twelve private fields, each read and written through its own
 * getter and setter with no checks or conversion. No method depends on another, so calls can come
 * in any order. Fields that are never set keep Java defaults: null for the strings and 0 for the
 * ints.
 */
package com.obnefen.volafox.bean;

public class ReportListItemBean {

    private String addTime;
    private String approveName;
    private String createName;
    private String headImageKey;
    private String id;
    /**
     * Read state is kept as an int, not a boolean, so any number a caller passes is stored as is,
     * and an entry that was never set reads as 0.
     */
    private int isRead;
    /**
     * Like isRead, this is an int flag the setter stores unchecked, so the meaning of each number
     * is settled by whoever sets it.
     */
    private int isReportStirfry;
    private String reportApproval;
    private String reportCreater;
    /**
     * The numeric code sits beside reportTypeName, and the two are set independently, so nothing
     * here keeps them in agreement.
     */
    private int reportType;
    private String reportTypeName;
    private String title;


    public String getAddTime() {
        return addTime;
    }

    public String getApproveName() {
        return approveName;
    }

    public String getCreateName() {
        return createName;
    }

    public String getHeadImageKey() {
        return headImageKey;
    }

    public String getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsReportStirfry() {
        return isReportStirfry;
    }

    public String getReportApproval() {
        return reportApproval;
    }

    public String getReportCreater() {
        return reportCreater;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setHeadImageKey(String headImageKey) {
        this.headImageKey = headImageKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsReportStirfry(int isReportStirfry) {
        this.isReportStirfry = isReportStirfry;
    }

    public void setReportApproval(String reportApproval) {
        this.reportApproval = reportApproval;
    }

    public void setReportCreater(String reportCreater) {
        this.reportCreater = reportCreater;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
