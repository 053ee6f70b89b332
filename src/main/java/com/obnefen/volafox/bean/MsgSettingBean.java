/*
 * Holds one message setting: a name, an int message type and an int isOpen value, all set and read
 * through plain accessors.
 */
package com.obnefen.volafox.bean;

public class MsgSettingBean {
    private String name;
    private int msgType;
    /**
     * An int, not a boolean, so it reads 0 until set.
     */
    private int isOpen;

    public int getIsOpen() {
        return isOpen;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
