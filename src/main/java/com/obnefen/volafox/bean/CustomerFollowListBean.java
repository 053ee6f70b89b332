/*
 * One row of a follow-up list, a flat record of strings and ints with only getters and setters. It
 * has the same fields as CustomerDetailBean.FeedBean except replyCount, yet the two are separate
 * types. A feed entry therefore cannot be passed where a list row is expected without copying its
 * fields.
 */
package com.obnefen.volafox.bean;

import java.util.List;

public class CustomerFollowListBean {
    private String dataId;
    private int businessType;
    private int businessId;
    private String businessName;
    private String currDate;
    /**
     * commentCount, fileCount and imageCount are stored as given and read 0 until set. They are
     * not counted from any list held here.
     */
    private int commentCount;
    private int fileCount;
    private String addTime;
    private String labelName;
    /**
     * Stored by reference: the getter returns the caller's list, so changes made through it show
     * up here. It stays null until set.
     */
    private List<String> dataInfo;
    private String avatar;
    /**
     * content, userName, avatar and addTime are plain strings with no trimming or formatting
     * applied on the way in or out.
     */
    private String content;
    private String userName;
    private int imageCount;

    public String getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCurrDate() {
        return currDate;
    }

    public String getDataId() {
        return dataId;
    }

    public List<String> getDataInfo() {
        return dataInfo;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataInfo(List<String> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
