/*
 * Carries one page of comments for a follow-up record together with the record itself. commentList
 * holds the comments, dataInfo holds the entry, and page, pageSize, records and total hold paging
 * numbers. All members are stored and returned as set, with no check that the numbers agree with
 * each other or with the list size.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

public class CustomerFollowDetailBean {
    /**
     * The caller's own list, returned as is; it stays null until set, so an empty page may show up
     * as null rather than as an empty list.
     */
    private List<CommentBean> commentList;
    private DataInfoBean dataInfo;
    /**
     * Paging ints default to 0. None of them is computed from the others, so each getter returns
     * exactly what its setter last received.
     */
    private int page;
    private int pageSize;
    private int records;
    private int total;

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public DataInfoBean getDataInfo() {
        return dataInfo;
    }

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

    /**
     * The follow-up entry itself, made of plain string fields plus two lists. files and images
     * have different element types, so an entry's attachments and pictures are read from two
     * separate lists.
     */
    public static class DataInfoBean {
        private String userName;
        private String labelName;
        private String addTime;
        private String avatar;
        private String addUserId;
        private String content;
        private String dataId;
        /**
         * Both lists are kept by reference and stay null until set; callers must check each one
         * before iterating.
         */
        private List<ShowAttachmentBean> files;
        private List<ShowPictureBean> images;

        public String getAddTime() {
            return addTime;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getDataId() {
            return dataId;
        }

        public List<ShowAttachmentBean> getFiles() {
            return files;
        }

        public List<ShowPictureBean> getImages() {
            return images;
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

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setFiles(List<ShowAttachmentBean> files) {
            this.files = files;
        }

        public void setImages(List<ShowPictureBean> images) {
            this.images = images;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
