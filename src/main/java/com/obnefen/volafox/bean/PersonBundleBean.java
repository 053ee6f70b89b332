/*
 * Carries the settings for opening the contacts screen: a HashSet of JYContact entries, a dept
 * String, an int isMul and a powerUserIds String, all behind plain getters and setters. The class
 * implements Serializable, so serializing it also serializes the set and its JYContact entries,
 * which must be serializable for that to succeed.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 文件描述：跳转通讯录页面需要所需的参数
 */
public class PersonBundleBean implements Serializable{

    /**
     * Null until set; the getter returns the stored set itself, so edits made through it change
     * this bean.
     */
    private HashSet<JYContact> selectSet;
    private String dept;
    /**
     * 是否多选
     */
    private int isMul;
    private String powerUserIds;

    public String getDept() {
        return dept;
    }

    public int getIsMul() {
        return isMul;
    }

    public String getPowerUserIds() {
        return powerUserIds;
    }

    public HashSet<JYContact> getSelectSet() {
        return selectSet;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setIsMul(int mul) {
        isMul = mul;
    }

    public void setPowerUserIds(String powerUserIds) {
        this.powerUserIds = powerUserIds;
    }

    public void setSelectSet(HashSet<JYContact> selectSet) {
        this.selectSet = selectSet;
    }
}
