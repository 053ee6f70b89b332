package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding the detail activity. Clicks go to access$4400, which differs from the
 * handler used by AfterSalesDetailViewClickListener.
 */
final class AfterSalesDetailClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailClickListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDetailClickListener(afterSalesDetailActivity);
    }

    @Override
    public void onClick(View view) {
        AfterSalesDetailActivity.access$4400(this.activity, view);
    }
}
