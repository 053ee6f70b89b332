/*
 * An RxJava Func1 that maps each emitted String to whatever ShowBigImageActivity.saveToAlbum
 * returns for it, and that return value moves on down the stream.
 */
package com.obnefen.volafox.ui.field.activity;


import rx.functions.Func1;

final class ShowBigImageStringMapper implements Func1 {
    private final ShowBigImageActivity activity;

    private ShowBigImageStringMapper(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(ShowBigImageActivity activity) {
        return new ShowBigImageStringMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // Any emitted item that is not a String throws ClassCastException here.
        return activity.saveToAlbum((String) o);
    }
}
