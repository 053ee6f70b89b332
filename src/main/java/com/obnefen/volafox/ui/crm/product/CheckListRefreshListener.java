/*
 * Turns each OnRefreshListener.onRefresh callback into a call to reloadFirstPage on the
 * ProductCheckListActivity passed to create. The listener keeps no state of its own.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class CheckListRefreshListener implements OnRefreshListener {
    private final ProductCheckListActivity activity;

    private CheckListRefreshListener(ProductCheckListActivity activity) {
        this.activity = activity;
    }

    public static OnRefreshListener create(ProductCheckListActivity activity) {
        return new CheckListRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.reloadFirstPage();
    }
}
