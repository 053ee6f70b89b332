/*
 * Adapts an rx Action1 event callback to DateSelectHandler, forwarding each event payload to
 * onDateSelected on the handler given to of.
 */
package com.obnefen.volafox.ui.base.webview.action;

import rx.functions.Action1;

final class DateSelectListener implements Action1<Object> {

    private final DateSelectHandler handler;

    private DateSelectListener(DateSelectHandler handler) {
        this.handler = handler;
    }

    public static Action1<Object> of(DateSelectHandler handler) {
        return new DateSelectListener(handler);
    }

    @Override
    public void call(Object item) {
        handler.onDateSelected(item);
    }
}
