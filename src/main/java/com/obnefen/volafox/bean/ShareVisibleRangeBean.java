/*
 * Pairs a list of departments with a list of contacts, each behind a plain getter and setter. Both
 * lists start null and are stored and returned by reference, not copied.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.List;

public class ShareVisibleRangeBean {
    private List<JYDept> deptList;
    private List<JYContact> userList;

    public List<JYDept> getDeptList() {
        return deptList;
    }

    public List<JYContact> getUserList() {
        return userList;
    }

    public void setDeptList(List<JYDept> deptList) {
        this.deptList = deptList;
    }

    public void setUserList(List<JYContact> userList) {
        this.userList = userList;
    }
}
