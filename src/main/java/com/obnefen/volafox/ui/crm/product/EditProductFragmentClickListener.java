/*
 * Sends every click, with its view, to BottomEditProductFragment.onCancelClick; this is separate
 * from the listener that forwards to onSureClick.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class EditProductFragmentClickListener implements View.OnClickListener {
    private final BottomEditProductFragment fragment;

    private EditProductFragmentClickListener(BottomEditProductFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BottomEditProductFragment fragment) {
        return new EditProductFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onCancelClick(v);
    }
}
