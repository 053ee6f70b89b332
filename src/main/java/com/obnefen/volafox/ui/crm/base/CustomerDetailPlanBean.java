/*
 * Holds the data of one plan entry: nine fields with plain getters and setters, plus a toString
 * for logging. Nothing is validated, derived or defaulted beyond Java's own defaults, so callers
 * get back exactly what was set.
 */
package com.obnefen.volafox.ui.crm.base;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so Java computes a default one from the class
 * shape, and adding or renaming fields can stop older serialized instances from being read.
 */
public class CustomerDetailPlanBean implements Serializable{

    private String content;
    private String timeKey;
    private String hourMinute;
    private String currDate;
    private String pushTime;
    /**
     * dataId and planDataId are separate ints and stay 0 until set, so 0 cannot be told apart from
     * "not provided".
     */
    private int dataId;
    private String currPlanTime;
    private int planType;
    private int planDataId;

    public String getContent() {
        return content;
    }

    public String getCurrDate() {
        return currDate;
    }

    public String getCurrPlanTime() {
        return currPlanTime;
    }

    public int getDataId() {
        return dataId;
    }

    public String getHourMinute() {
        return hourMinute;
    }

    public int getPlanDataId() {
        return planDataId;
    }

    public int getPlanType() {
        return planType;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getTimeKey() {
        return timeKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public void setCurrPlanTime(String currPlanTime) {
        this.currPlanTime = currPlanTime;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setHourMinute(String hourMinute) {
        this.hourMinute = hourMinute;
    }

    public void setPlanDataId(int planDataId) {
        this.planDataId = planDataId;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setTimeKey(String timeKey) {
        this.timeKey = timeKey;
    }

    /**
     * The text is labelled CustomerPlanBean and includes only dataId, content, timeKey,
     * hourMinute, currDate and pushTime; currPlanTime, planType and planDataId never appear. Unset
     * strings print as null.
     */
    @Override public String toString() {
        return "CustomerPlanBean{"
            + "dataId="
            + dataId
            + ", content='"
            + content
            + '\''
            + ", timeKey='"
            + timeKey
            + '\''
            + ", hourMinute='"
            + hourMinute
            + '\''
            + ", currDate='"
            + currDate
            + '\''
            + ", pushTime='"
            + pushTime
            + '\''
            + '}';
    }
}
