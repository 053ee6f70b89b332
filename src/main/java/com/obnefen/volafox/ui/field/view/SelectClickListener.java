/*
 * Click adapter for the address text of an address field: every click calls onSelectClick, which
 * hides the keyboard and opens the picker or the map screen according to the location type.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Forwards clicks on the address text to {@link AddressFieldView2#onSelectClick(View)}.
 */
final class SelectClickListener implements View.OnClickListener {
    private final AddressFieldView2 owner;

    private SelectClickListener(final AddressFieldView2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final AddressFieldView2 view) {
        return new SelectClickListener(view);
    }

    @Override
    public void onClick(final View v) {
        owner.onSelectClick(v);
    }
}
