/*
 * Forwards each click and its view to ProductCheckListActivity.onNavBackClick, holding that
 * activity for as long as the listener lives.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class CheckListSecondClickListener implements View.OnClickListener {
    private final ProductCheckListActivity activity;

    private CheckListSecondClickListener(ProductCheckListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductCheckListActivity activity) {
        return new CheckListSecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNavBackClick(v);
    }
}
