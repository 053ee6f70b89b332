/*
 * Plain holder for one past login: the device type, login time and IP address, each kept as a
 * String, with no parsing or checks in any getter or setter.
 */
package com.obnefen.volafox.ui.mine.bean;

public class HistoryLoginRecordBean {
    private String phoneType;
    private String loginTime;
    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
