/*
 * Holds one directory sync result: the last sync time as a String, plus lists of JYContact and
 * JYDept records. No field has a default value, so each getter returns null until its setter runs
 * or a JSON parser fills the field.
 */
package com.obnefen.volafox.ui.home.mock;

import java.util.List;

/**
 * 通讯录 json 数据类
 */
public class JYSyncBean {

    /**
     * 上次同步时间
     */
    private String lastSynTime;

    /**
     * 同步联系人
     */
    private List<JYContact> userList;

    /**
     * 同步部门
     */
    private List<JYDept> deptList;

    // -------------------------------------------getter------------------------------------

    public List<JYDept> getDeptList() {
        return deptList;
    }

    public String getLastSynTime() {
        return lastSynTime;
    }

    public List<JYContact> getUserList() {
        return userList;
    }
    // -------------------------------------------setter-----------------------------------

    public void setDeptList(List<JYDept> deptList) {
        this.deptList = deptList;
    }

    public void setLastSynTime(String lastSynTime) {
        this.lastSynTime = lastSynTime;
    }

    public void setUserList(List<JYContact> userList) {
        this.userList = userList;
    }
}
