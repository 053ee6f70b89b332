/*
 * Holds one department of the contact directory, stored through LitePal's DataSupport and passable
 * as a Serializable extra. parentId holds the id of the parent department and path a path string,
 * both kept exactly as given. state holds one of this class's CHECK_STATE_* values and defaults to
 * unchecked.
 */
package com.obnefen.volafox.ui.home.mock;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 通讯录部门数据
 */
public class JYDept extends DataSupport implements Serializable {

    // ---------------------------常量-----------------------------------
    public static final int CHECK_STATE_UNCHECK = 0;
    /**
     * These values are 0, 1 and 2, unlike JYContact's check-state numbers, so the two sets cannot
     * be swapped.
     */
    public static final int CHECK_STATE_CEHCKED = 1;
    /**
     * 不能选中的Item
     */
    public static final int CHECK_STATE_DISABLE = 2;
    // ---------------------------字段-----------------------------------
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 父级部门
     */
    private int parentId;
    /**
     * 部门Id
     */
    private int deptId;
    /**
     * 路径
     */
    private String path;
    private int state = CHECK_STATE_UNCHECK;

    // ---------------------------------构造方法------------------------------------------
    public JYDept() {
    }

    /**
     * Sets every field, including state, with no check that state is one of the three constants.
     */
    public JYDept(String deptName, int parentId, int deptId, String path, int state) {
        this.deptName = deptName;
        this.parentId = parentId;
        this.deptId = deptId;
        this.path = path;
        this.state = state;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(int state) {
        this.state = state;
    }

    // --------------------------Object方法----------------------

    @Override
    public String toString() {
        // Prints only the name, parent id and department id; path and state are left out.
        return "JYDept{" +
                "deptName='" + deptName + '\'' +
                ", parentId=" + parentId +
                ", deptId=" + deptId +
                '}';
    }
}
