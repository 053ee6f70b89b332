/*
 * Passes every click, with the clicked view, to BottomDiscountFragment.onCancelClick; the fragment
 * reference is its only state.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class DiscountClickListener implements View.OnClickListener {
    private final BottomDiscountFragment fragment;

    private DiscountClickListener(BottomDiscountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BottomDiscountFragment fragment) {
        return new DiscountClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onCancelClick(v);
    }
}
