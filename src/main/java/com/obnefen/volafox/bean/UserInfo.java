/*
 * Mutable holder for the logged-in user's profile, with a getter and setter for every field. The
 * class performs no checks of its own.
 */
package com.obnefen.volafox.bean;

/**
 * 登录用户信息，由 SettingsPrefs 保存在 "setting" 文件里。
 */
public class UserInfo {
    /**
     * There are two identifiers: id is numeric while userId is a string, and the class does not
     * tie one to the other.
     */
    private int id;
    private String userId;
    private String userAccount;
    private String name;
    /**
     * sex is an int code that defaults to 0; its meaning is not defined here.
     */
    private int sex;
    private String mobile;
    /**
     * mobile and phone are separate fields, and neither is validated or normalised.
     */
    private String phone;
    private String email;
    private String qq;
    private String headUrl;
    private String deptId;
    private String deptName;
    private String position;
    private String roleName;
    /**
     * isDeptLeader is an int flag rather than a boolean. It stays 0 until it is set.
     */
    private int isDeptLeader;
    /**
     * eprId is a plain int that is 0 when unset.
     */
    private int eprId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getIsDeptLeader() {
        return isDeptLeader;
    }

    public void setIsDeptLeader(int isDeptLeader) {
        this.isDeptLeader = isDeptLeader;
    }

    public int getEprId() {
        return eprId;
    }

    public void setEprId(int eprId) {
        this.eprId = eprId;
    }
}
