/*
 * Forwards each click with its view to ProductEditListActivity.onNavBackClick; it has the same
 * shape as the onBackClick listener for that activity but targets a different method.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class ProductEditListSecondClickListener implements View.OnClickListener {
    private final ProductEditListActivity activity;

    private ProductEditListSecondClickListener(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductEditListActivity activity) {
        return new ProductEditListSecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNavBackClick(v);
    }
}
