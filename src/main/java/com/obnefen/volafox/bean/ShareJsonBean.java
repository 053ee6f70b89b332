/*
 * Holds one shared post as shown in a list: author details, content, time, counters and a
 * showType/showValue pair. All of these are plain fields with matching getters and setters, and
 * nothing is derived or validated. Strings stay null and counters stay 0 until set.
 */
package com.obnefen.volafox.bean;

public class ShareJsonBean {

    private String addTime;
    private int commentCount;
    private String content;
    private String dataId;
    /**
     * Department and position are kept as two raw fields. Unlike DataInfoBean in the detail bean,
     * this class has no joined dept/position getter, so any combined text has to be built outside
     * it.
     */
    private String deptName;
    private String headImageUrl;
    private String position;
    private int readCount;
    /**
     * The numeric showType and its showValue text are stored separately, so nothing here ties a
     * given type to the form of its value.
     */
    private int showType;
    private String showValue;
    private String tagName;
    private int upCount;
    private String userName;

    public String getAddTime() {
        return addTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPosition() {
        return position;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getShowType() {
        return showType;
    }

    public String getShowValue() {
        return showValue;
    }

    public String getTagName() {
        return tagName;
    }

    public int getUpCount() {
        return upCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
