/*
 * Holds one top-level comment: its author, text, time, pictures, files and the replies beneath it.
 * getDeptPosition formats the author's department and position for display.
 */
package com.obnefen.volafox.ui.comment;

import android.text.TextUtils;

import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.bean.ShowPictureBean;

import java.util.List;

public class CommentBean {

    private int id;
    private String userName;
    private String content;
    private String addTime;
    private String headImageUrl;
    private int isCanDel;
    private List<ShowPictureBean> images;
    private List<ShowAttachmentBean> files;
    private List<CommentReplyBean> replyList;
    private String position;//职位
    private String deptName;//部门名称
    private String userId;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIsCanDel() {
        return isCanDel;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPosition() {
        return position;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<ShowAttachmentBean> getFiles() {
        return files;
    }

    public List<CommentReplyBean> getReplyList() {
        return replyList;
    }

    public List<ShowPictureBean> getImages() {
        return images;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Builds the suffix shown after a name. For example, department "Sales" with position "Lead"
     * gives "(Sales/Lead)", only a department gives "(Sales)", only a position gives "(Lead)", and
     * both null or empty give "".
     */
    public String getDeptPosition() {
        if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
            return "";
        } else if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
            return "(" + deptName + "/" + position + ")";
        } else if (!TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
            return "(" + deptName + ")";
        } else if (TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
            return "(" + position + ")";
        } else {
            return "";
        }
    }
}
