/*
 * An RxJava Action1 that passes each emitted value to DownLoadFileActivity.showProgress.
 */
package com.obnefen.volafox.ui.field.activity;


import rx.functions.Action1;

final class DownLoadProgressListener implements Action1 {
    private final DownLoadFileActivity owner;

    private DownLoadProgressListener(DownLoadFileActivity owner) {
        this.owner = owner;
    }

    public static Action1 create(DownLoadFileActivity owner) {
        return new DownLoadProgressListener(owner);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 hands over an Object, so every emitted item must be an Integer or this
        // cast throws ClassCastException.
        owner.showProgress((Integer) o);
    }
}
