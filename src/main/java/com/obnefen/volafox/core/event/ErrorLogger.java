package com.obnefen.volafox.core.event;

final class ErrorLogger implements rx.b.b {

    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {

    }

    public static rx.b.b getInstance() {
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
