/*
 * Unchecked error that carries the server's result code, read back through getResult, along with
 * its message.
 */
package com.obnefen.volafox.core.http.retrofit.exception;

/**
 * 服务器返回的业务错误：result 不是成功码时抛出，message 为服务器的 msg。
 */
public class ApiException extends RuntimeException {

    private final int result;

    public ApiException(int result, String msg) {
        super(msg);
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
