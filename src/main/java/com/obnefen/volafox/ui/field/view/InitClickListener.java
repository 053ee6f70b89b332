/*
 * Click adapter for the initial panel of an address field: every click calls onInitClick, which
 * opens the same selector as a click on the address text.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Forwards clicks on the initial panel to {@link AddressFieldView2#onInitClick(View)}.
 */
final class InitClickListener implements View.OnClickListener {
    private final AddressFieldView2 owner;

    private InitClickListener(final AddressFieldView2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final AddressFieldView2 view) {
        return new InitClickListener(view);
    }

    @Override
    public void onClick(final View v) {
        owner.onInitClick(v);
    }
}
