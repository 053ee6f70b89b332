package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding the detail activity. Clicks on a bottom stage button go to onStageClick.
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
        this.activity.onStageClick(view);
    }
}
