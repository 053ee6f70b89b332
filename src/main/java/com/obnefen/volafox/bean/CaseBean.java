/*
 * Plain holder of a plan's numeric id and display name, with a getter and setter for each; id
 * defaults to 0.
 */
package com.obnefen.volafox.bean;

/**
 * 考勤方案列表的一项：方案 id 和名称。
 */
public class CaseBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
