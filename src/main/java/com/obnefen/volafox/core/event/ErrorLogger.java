/*
 * Shared error handler for event subscriptions: a single instance, used by EventHelper.register,
 * that casts the error to Throwable and passes it to EventHelper.logError.
 */
package com.obnefen.volafox.core.event;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {

    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {

    }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * 打印错误堆栈
     *
     * @param error 错误
     */
    @Override
    public void call(Object error) {
        EventHelper.logError((Throwable) error);
    }
}
