/*
 * Describes one attendance entry for display: a name, a status code, two text values and an
 * approval type. The status takes one of the CHECKSTATUS_ constants, and an unset bean reads 0,
 * which equals CHECKSTATUS_DEFAULT.
 */
package com.obnefen.volafox.bean;

public class CheckBean {
    private String name;
    private int status;
    private String value1;// 第一个值 签到/签退
    private String value2;// 第二个值 时间
    private String approveType;//审批类型

    public String getApproveType() {
        return approveType;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setApproveType(String approveType) {
        this.approveType = approveType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    /**
     * The codes 0, -1, -2 and -3 mark default, outside check-in, approval and visit sign-out. The
     * codes 1 to 5 mark outcomes from normal to absent, and -999 stands apart as undefined.
     */
    public static final int CHECKSTATUS_DEFAULT = 0;//默认
    public static final int CHECKSTATUS_CHECKIN_OUTSIDE = -1;//外签到
    public static final int CHECKSTATUS_APPROVE = -2;//审批状态
    public static final int CHECKSTATUS_VISIT_SIGN = -3;//拜访签退
    public static final int CHECKSTATUS_NORMAL = 1;//正常签退
    public static final int CHECKSTATUS_NO_CHECK = 2;//无打卡
    public static final int CHECKSTATUS_LATE = 3;//迟到or早退
    public static final int CHECKSTATUS_LEAVE = 4;//请假
    public static final int CHECKSTATUS_ABSENT = 5;//旷工
    public final static int CHECKSTATUS_UNDEFINED = -999;//未定义
}
