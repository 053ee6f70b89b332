package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding the detail activity. Clicks go to access$5500, separate from the
 * access$4400 handler.
 */
final class AfterSalesDetailViewClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailViewClickListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDetailViewClickListener(afterSalesDetailActivity);
    }

    @Override
    public void onClick(View view) {
        AfterSalesDetailActivity.access$5500(this.activity, view);
    }
}
