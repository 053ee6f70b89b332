package com.obnefen.volafox.ui.field.activity;


import rx.functions.Action1;

/**
 * Progress subscriber. Every emitted item must be an Integer, or the cast throws
 * ClassCastException.
 */
final class DownLoadProgressListener implements Action1 {
    private final DownLoadFileActivity$2 owner;

    private DownLoadProgressListener(DownLoadFileActivity$2 owner) {
        this.owner = owner;
    }

    public static Action1 create(DownLoadFileActivity$2 owner) {
        return new DownLoadProgressListener(owner);
    }

    @Override
    public void call(Object o) {
        owner.showProgress((Integer) o);
    }
}
