/*
 * Unchecked wrapper that lets an IOException leave an RxJava callback with its message and cause.
 */
package com.obnefen.volafox.core.http.download;

public class CustomizeException extends RuntimeException {
    public CustomizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
