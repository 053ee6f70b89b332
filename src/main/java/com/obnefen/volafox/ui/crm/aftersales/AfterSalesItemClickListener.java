package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener on a handler row that fixes the handler's status at creation. The status is not
 * looked up again at click time.
 */
final class AfterSalesItemClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity owner;
    private final int status;

    private AfterSalesItemClickListener(AfterSalesDetailActivity afterSalesDetailActivity, int i) {
        this.owner = afterSalesDetailActivity;
        this.status = i;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity, int i) {
        return  new AfterSalesItemClickListener(afterSalesDetailActivity, i);
    }

    @Override
    public void onClick(View view) {
        // The status is passed before the view, in the order handleItemClick takes them.
        this.owner.handleItemClick(this.status, view);
    }
}
