/*
 * One day of attendance history: the date, weekday, whether it is a work day, whether it may be
 * changed, and that day's per-type records. The records are kept as raw JSONObjects, so the reader
 * picks fields out of them itself.
 */
package com.obnefen.volafox.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * Description:考勤打卡历史记录
 */

public class CheckRecordBean {
    private String date;// 日期
    private String weekDay;// 星期
    private int isWorkDay;// 是否工作日
    /**
     * This field is read and written through getChage and setChage, not through an isChage
     * accessor.
     */
    private int isChage;// 是否可修改
    private List<JSONObject> recordTypeBeanList;

    public int getChage() {
        return isChage;
    }

    public String getDate() {
        return date;
    }

    public int getIsWorkDay() {
        return isWorkDay;
    }

    public List<JSONObject> getRecordTypeBeanList() {
        return recordTypeBeanList;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setChage(int chage) {
        isChage = chage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsWorkDay(int workDay) {
        isWorkDay = workDay;
    }

    public void setRecordTypeBeanList(List<JSONObject> recordTypeBeanList) {
        this.recordTypeBeanList = recordTypeBeanList;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

}
