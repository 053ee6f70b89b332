/*
 * Holds one team message. Every field has a getter and none has a setter, so all values, including
 * the unread flag in status, stay as first filled.
 */
package com.obnefen.volafox.ui.home.bean;

/**
 * 团队（系统）消息列表的一项：标题、摘要、发送时间、封面图，status 1 为未读。
 */
public class SystemMsgBean {
    private int id;
    private String title;
    private String summary;
    private String sendTime;
    private String imgUrl;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }
}
