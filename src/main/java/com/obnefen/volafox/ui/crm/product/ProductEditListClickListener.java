/*
 * Passes each click on to ProductEditListActivity.onBackClick along with the clicked view; the
 * activity reference is the listener's only state.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class ProductEditListClickListener implements View.OnClickListener {
    private final ProductEditListActivity activity;

    private ProductEditListClickListener(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductEditListActivity activity) {
        return new ProductEditListClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
