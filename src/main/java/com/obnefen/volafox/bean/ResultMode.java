/*
 * Generic envelope pairing a status number and a message with a payload of any type T, all behind
 * plain accessors.
 */
package com.obnefen.volafox.bean;

public class ResultMode<T> {
    private int result;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Builds a debug string such as ResultMode{result=0, msg='ok', data=...}, printing data
        // through its own toString, or null when unset.
        return "ResultMode{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
