/*
 * Forwards each click, with the clicked view, to ProductCheckListActivity.onBackClick; the
 * activity given to create is its only state.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class CheckListActivityClickListener implements View.OnClickListener {
    private final ProductCheckListActivity activity;

    private CheckListActivityClickListener(ProductCheckListActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain an instance.
     */
    public static View.OnClickListener create(ProductCheckListActivity activity) {
        return new CheckListActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
