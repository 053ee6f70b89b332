/*
 * An RxJava Action1 that passes every emitted item to ShowBigImageActivity.ignore. It has no
 * fields, so one shared instance serves every caller.
 */
package com.obnefen.volafox.ui.field.activity;


import rx.functions.Action1;

final class ShowBigImageStringAction implements Action1 {
    private static final ShowBigImageStringAction INSTANCE = new ShowBigImageStringAction();

    private ShowBigImageStringAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ShowBigImageActivity.ignore(o);
    }
}
