/*
 * Holds one contact from the directory, stored through LitePal's DataSupport base and passable as
 * a Serializable Intent or Bundle extra. Its own methods only get and set fields; any saving or
 * querying goes through the inherited DataSupport methods. state carries one of the CHECK_STATE_*
 * values for selection lists and starts as unchecked.
 */
package com.obnefen.volafox.ui.home.mock;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的联系人数据
 */
public class JYContact extends DataSupport implements Serializable {
    // -------------------------------常量--------------------------------------
    public static final int CHECK_STATE_UNCHECK = 345;
    /**
     * These three check-state numbers differ from JYDept's same-named constants (0, 1, 2). A
     * contact's state must therefore be compared only with JYContact's constants, and a
     * department's only with JYDept's.
     */
    public static final int CHECK_STATE_CEHCKED = 456;
    /**
     * 不能选中的Item
     */
    public static final int CHECK_STATE_DISABLE = 467;
    /**
     * 男
     */
    public static final String TYPE_MAN = "0";
    /**
     * 女
     */
    public static final String TYPE_WOMAN = "1";

    /**
     * Has no getter or setter, and no method here assigns it, so a newly built contact prints 0
     * until something outside this class fills it.
     */
    private int id;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 部门ID
     */
    private int deptId;
    /**
     * 用户头像URL
     */
    private String headImageUrl;
    /**
     * 拼音首字母
     */
    private String initial;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 职位
     */
    private String position;
    /**
     * 性别
     */
    private String sex;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 座机号
     */
    private String phone;
    private String qq;
    private String email;
    /**
     * Only data1 has a getter and setter; data2 and data3 can be seen only through toString.
     */
    private String data1; // 扩展字段，默认为空
    private String data2; // 扩展字段，默认为空
    private String data3; // 扩展字段，默认为空
    /**
     * The numeric extension fields start at 0 and, like data2 and data3, have no accessors.
     */
    private int num1; // 扩展字段
    private int num2; // 扩展字段
    private int num3; // 扩展字段

    /**
     * No constructor sets state, so every new contact starts unchecked. setState accepts any int
     * without checking it against the three constants.
     */
    private int state = CHECK_STATE_UNCHECK;

    public JYContact() {
    }

    /**
     * Builds a contact that carries only a user id, with every other String null, deptId 0 and
     * state unchecked.
     */
    public JYContact(String userId) {
        this.userId = userId;
    }


    /**
     * Fills the seven directory fields; sex, phone numbers, qq, email and the extension fields
     * stay null or 0.
     */
    public JYContact(String deptName, int deptId, String headImageUrl, String initial, String userId, String userName, String position) {
        this.deptName = deptName;
        this.deptId = deptId;
        this.headImageUrl = headImageUrl;
        this.initial = initial;
        this.userId = userId;
        this.userName = userName;
        this.position = position;
    }

    public String getData1() {
        return data1;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getInitial() {
        return initial;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints id, department, avatar, initial, user, position and all six extension fields.
        // Sex, mobile, phone, qq, email and state are left out, and a null String prints as 'null'
        // inside quotes.
        return "JYContact{" +
                "id=" + id +
                ", deptName='" + deptName + '\'' +
                ", deptId=" + deptId +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", initial='" + initial + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", position='" + position + '\'' +
                ", data1='" + data1 + '\'' +
                ", data2='" + data2 + '\'' +
                ", data3='" + data3 + '\'' +
                ", num1=" + num1 +
                ", num2=" + num2 +
                ", num3=" + num3 +
                '}';
    }
}
