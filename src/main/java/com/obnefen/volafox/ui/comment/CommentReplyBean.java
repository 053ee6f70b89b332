/*
 * Holds one reply under a comment: its author, the name it answers via replyToUserName, text,
 * time, avatar URL, user id and a delete flag. SecondCommentView reads these getters to fill a
 * reply row.
 */
package com.obnefen.volafox.ui.comment;

public class CommentReplyBean {

    private int id;
    private String userName;
    private String replyToUserName;
    private String content;
    private String addTime;
    private String headImageUrl;
    private String userId;
    private int isCanDel;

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

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getUserId() {
        return userId;
    }
}
