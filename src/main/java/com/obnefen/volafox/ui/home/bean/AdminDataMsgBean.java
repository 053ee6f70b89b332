/*
 * Holds one operations-data message. status is the only field with a setter, so marking an item
 * read changes it in place while the other fields keep their loaded values.
 */
package com.obnefen.volafox.ui.home.bean;

/**
 * 运营数据消息列表的一项。status 0 为未读，isWeek 0 为周报、其它为月报。
 */
public class AdminDataMsgBean {
    private int id;
    private String title;
    private String sendTimeStr;
    private int status;
    private int isWeek;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsWeek() {
        return isWeek;
    }
}
