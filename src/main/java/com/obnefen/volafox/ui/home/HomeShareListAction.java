/*
 * Wraps a HomeShareListFragment as an RxJava Action1, so every emitted value triggers that
 * fragment's first-page reload.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class HomeShareListAction implements Action1 {
    private final HomeShareListFragment fragment;
    
    private HomeShareListAction(HomeShareListFragment fragment) {
        this.fragment = fragment;
    }
    
    public static Action1 create(HomeShareListFragment fragment) {
        return new HomeShareListAction(fragment);
    }
    
    @Override
    public void call(Object t) {
        // An emitted value that is not a Long throws ClassCastException here.
        fragment.reloadFirstPage((Long)t);
    }
}
