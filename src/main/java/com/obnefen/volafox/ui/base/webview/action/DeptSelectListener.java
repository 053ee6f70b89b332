/*
 * Adapts an rx Action1 event callback to ContactChooseHandler, forwarding each event payload to
 * onDeptSelected on the handler given to of.
 */
package com.obnefen.volafox.ui.base.webview.action;

import rx.functions.Action1;

final class DeptSelectListener implements Action1<Object> {

    private final ContactChooseHandler handler;

    private DeptSelectListener(ContactChooseHandler handler) {
        this.handler = handler;
    }

    public static Action1<Object> of(ContactChooseHandler handler) {
        return new DeptSelectListener(handler);
    }

    @Override
    public void call(Object deptSet) {
        handler.onDeptSelected(deptSet);
    }
}
