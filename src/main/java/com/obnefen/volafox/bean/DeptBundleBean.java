/*
 * Groups the settings for a department selection: an int mode flag, a string of department ids and
 * the set of chosen JYDept entries. All three travel together as one Serializable object.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYDept;

import java.io.Serializable;
import java.util.HashSet;

public class DeptBundleBean implements Serializable{
    /**
     * Defaults to 1 when never set, while both other fields start null.
     */
    private int isMul = 1;
    private String powerDeptIds;
    /**
     * Because this is a HashSet, duplicates are judged by JYDept's equals and hashCode.
     */
    private HashSet<JYDept> selectSet;

    public int getIsMul() {
        return isMul;
    }

    public String getPowerDeptIds() {
        return powerDeptIds;
    }

    public HashSet<JYDept> getSelectSet() {
        return selectSet;
    }

    public void setIsMul(int isMul) {
        this.isMul = isMul;
    }

    public void setPowerDeptIds(String powerDeptIds) {
        this.powerDeptIds = powerDeptIds;
    }

    public void setSelectSet(HashSet<JYDept> selectSet) {
        this.selectSet = selectSet;
    }
}
