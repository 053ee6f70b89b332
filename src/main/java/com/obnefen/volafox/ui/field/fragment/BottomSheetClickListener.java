/*
 * Forwards every click it receives to the fragment's onConfirmClicked, passing the clicked view
 * along; the private constructor leaves the static create factory as the only way to build one.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.view.View;

final class BottomSheetClickListener implements View.OnClickListener {
    private final BottomSheetFragment fragment;

    private BottomSheetClickListener(BottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BottomSheetFragment fragment) {
        return new BottomSheetClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onConfirmClicked(view);
    }
}
