/*
 * Adapts an RxJava Action1 so that each emitted value is forwarded unchanged to the owning
 * ProductFieldView2's onProductsLoaded handler.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class ActionCallback implements Action1 {

    private final ProductFieldView2 owner;

    private ActionCallback(ProductFieldView2 owner) {
        this.owner = owner;
    }

    public static Action1 create(ProductFieldView2 owner) {
        return new ActionCallback(owner);
    }

    @Override
    public void call(Object o) {
        owner.onProductsLoaded(o);
    }

}
