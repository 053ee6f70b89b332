/*
 * Holds only a name, read through its getter; nothing in this class sets it.
 */
package com.obnefen.volafox.bean;

/**
 * 日期筛选的一项（如“本周”“本月”），JYDatePopWindow 里显示其名称
 */
public class DateFilterBean {
    private String name;

    public String getName() {
        return name;
    }
}
