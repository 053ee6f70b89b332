/*
 * Pairs a function key with a name. It can be created empty and filled through setters, or filled
 * at once by the two-argument constructor.
 */
package com.obnefen.volafox.bean;

public class FunctionBean {
    private String funKey;
    private String funName;

    public FunctionBean() {
    }

    public FunctionBean(String funKey, String funName) {
        this.funKey = funKey;
        this.funName = funName;
    }

    public String getFunKey() {
        return funKey;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunKey(String funKey) {
        this.funKey = funKey;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }
}
