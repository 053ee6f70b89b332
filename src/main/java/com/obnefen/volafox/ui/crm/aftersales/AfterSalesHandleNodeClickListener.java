package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding the handle-node activity. Clicks on a stage button go to onStageClick,
 * separate from the event handler.
 */
final class AfterSalesHandleNodeClickListener implements View.OnClickListener {
    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesHandleNodeClickListener(AfterSalesHandleNodeActivity afterSalesHandleNodeActivity) {
        this.activity = afterSalesHandleNodeActivity;
    }

    public static View.OnClickListener create(AfterSalesHandleNodeActivity afterSalesHandleNodeActivity) {
        return  new AfterSalesHandleNodeClickListener(afterSalesHandleNodeActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onStageClick(view);
    }
}
