/*
 * One attendance slot: its state, display name, slot type, and whether checking in from outside is
 * allowed. The four-argument constructor takes state, name, type and outState in that order.
 */
package com.obnefen.volafox.bean;

public class CheckTypeBean {
    private int state;
    private String name;
    private int type;
    private int outState;// 是否可外签

    public CheckTypeBean() {
    }

    public CheckTypeBean(int state, String name, int type,int outState) {
        this.state = state;
        this.name = name;
        this.type = type;
        this.outState = outState;
    }

    public String getName() {
        return name;
    }

    public int getOutState() {
        return outState;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutState(int outState) {
        this.outState = outState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Check-ins use the odd codes and check-outs the even ones, paired by period: 1/2 morning, 3/4
     * afternoon, 5/6 evening. So adding 1 to a check-in code gives its matching check-out.
     */
    public static final int CHECKTYPE_AM_CHECKIN = 1;// 上午签到
    public static final int CHECKTYPE_AM_CHECKOUT = 2;// 上午签退
    public static final int CHECKTYPE_PM_CHECKIN = 3;// 下午签到
    public static final int CHECKTYPE_PM_CHECKOUT = 4;// 下午签退
    public static final int CHECKTYPE_NIGHT_CHECKIN = 5;// 晚间签到
    public static final int CHECKTYPE_NIGHT_CHECKOUT = 6;// 晚间签退
}
