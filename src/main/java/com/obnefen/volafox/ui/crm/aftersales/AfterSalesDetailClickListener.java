package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding the detail activity: the toolbar's back arrow, which closes the screen.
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
        this.activity.finish();
    }
}
