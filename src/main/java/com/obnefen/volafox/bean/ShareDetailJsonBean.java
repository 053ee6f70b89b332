/*
 * Holds one shared post in detail together with a page of its comments. The outer object carries
 * the comment list, paging numbers and an update count, while the nested DataInfoBean carries the
 * post itself with its counters, images and attachments. Both levels are plain fields behind
 * getters and setters. The only derived values are getDeptAndPosition, which joins department and
 * position text, and isUp, which turns an int flag into a boolean. No method needs another to run
 * first, and lists that are never set stay null.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

public class ShareDetailJsonBean {
    private DataInfoBean dataInfo;
    private List<CommentBean> commentList;
    private int updateMsgCount;

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public DataInfoBean getDataInfo() {
        return dataInfo;
    }

    /**
     * Returns the page field declared further down with the other paging numbers; Java resolves
     * fields by class, not by position, so using them before their declaration is legal.
     */
    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getUpdateMsgCount() {
        return updateMsgCount;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setDataInfo(DataInfoBean dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdateMsgCount(int updateMsgCount) {
        this.updateMsgCount = updateMsgCount;
    }

    /**
     * The paging numbers are stored as given, and nothing here checks them against the size of
     * commentList or against each other.
     */
    private int page;
    private int pageSize;
    private int records;
    private int total;

    /**
     * Static nested type, so it can be built without an outer instance; getDataInfo returns null
     * until setDataInfo supplies one.
     */
    public static class DataInfoBean {

        private String addTime;
        private int commentCount;
        private String content;
        private int fileCount;
        private String headImageUrl;
        /**
         * Int flag returned raw by getIsCanDel; unlike isUp it has no boolean helper, so callers
         * compare the number themselves.
         */
        private int isCanDel;
        private int isUp;
        private int noReadCount;
        private int readCount;
        private int relevantCount;
        private int upCount;
        private String userId;
        private String userName;
        private String deptName;
        private String position;
        private String tagName;
        /**
         * The picture and attachment lists are stored by reference, and fileCount is a separate
         * field not derived from files, so the count and the list size can differ.
         */
        private List<ShowPictureBean> images;
        private List<ShowAttachmentBean> files;

        public String getAddTime() {
            return addTime;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        /**
         * Joins department and position for display. Both empty gives an empty string, and only
         * one present gives that one alone. Both present gives them with a slash, so deptName
         * Sales and position Lead give Sales/Lead. TextUtils.isEmpty treats null and zero-length
         * text alike, so a null field is never concatenated.
         */
        public String getDeptAndPosition() {
            if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
                return "";
            }
            if (!TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
                return deptName;
            } else if (TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
                return position;
            } else {
                // Reached only when both values are non-empty, because the three earlier branches
                // cover every other combination.
                return deptName + "/" + position;
            }
        }

        public String getDeptName() {
            return deptName;
        }

        public int getFileCount() {
            return fileCount;
        }

        public List<ShowAttachmentBean> getFiles() {
            return files;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public List<ShowPictureBean> getImages() {
            return images;
        }

        public int getIsCanDel() {
            return isCanDel;
        }

        public int getIsUp() {
            return isUp;
        }

        public int getNoReadCount() {
            return noReadCount;
        }

        public String getPosition() {
            return position;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getRelevantCount() {
            return relevantCount;
        }

        public String getTagName() {
            return tagName;
        }

        public int getUpCount() {
            return upCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * True only when the flag equals exactly 1, so 0, 2 or any other number reads as false;
         * getIsUp still returns the raw number.
         */
        public boolean isUp() {
            return isUp == 1;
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

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public void setFiles(List<ShowAttachmentBean> files) {
            this.files = files;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public void setImages(List<ShowPictureBean> images) {
            this.images = images;
        }

        public void setIsCanDel(int isCanDel) {
            this.isCanDel = isCanDel;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public void setNoReadCount(int noReadCount) {
            this.noReadCount = noReadCount;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setRelevantCount(int relevantCount) {
            this.relevantCount = relevantCount;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setUpCount(int upCount) {
            this.upCount = upCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
