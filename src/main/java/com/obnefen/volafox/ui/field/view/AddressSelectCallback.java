/*
 * Adapts an event-bus Action1 to AddressFieldView2: call forwards its untyped payload to
 * applySelectedAddress, which casts it to an AddressInfoBean.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

/**
 * Passes the selected address event to {@link AddressFieldView2}.
 */
final class AddressSelectCallback implements Action1 {
    private final AddressFieldView2 owner;

    private AddressSelectCallback(final AddressFieldView2 owner) {
        this.owner = owner;
    }

    public static Action1 create(final AddressFieldView2 view) {
        return new AddressSelectCallback(view);
    }

    @Override
    public void call(final Object o) {
        owner.applySelectedAddress(o);
    }
}
