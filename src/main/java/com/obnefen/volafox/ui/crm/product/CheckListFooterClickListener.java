/*
 * Passes each click, together with its view, on to ProductCheckListActivity.openFilterDrawer; the
 * listener stores nothing but the activity given to create.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class CheckListFooterClickListener implements View.OnClickListener {
    private final ProductCheckListActivity activity;

    private CheckListFooterClickListener(ProductCheckListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductCheckListActivity activity) {
        return new CheckListFooterClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openFilterDrawer(v);
    }
}
