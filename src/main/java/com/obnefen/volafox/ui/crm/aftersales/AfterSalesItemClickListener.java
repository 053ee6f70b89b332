package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener that fixes the item position at creation. The position is not looked up again at
 * click time.
 */
final class AfterSalesItemClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity$2 owner;
    private final int position;

    private AfterSalesItemClickListener(AfterSalesDetailActivity$2 afterSalesDetailActivity$2, int i) {
        this.owner = afterSalesDetailActivity$2;
        this.position = i;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity$2 afterSalesDetailActivity$2, int i) {
        return  new AfterSalesItemClickListener(afterSalesDetailActivity$2, i);
    }

    @Override
    public void onClick(View view) {
        // The position is passed before the view, in the order handleItemClick takes them.
        this.owner.handleItemClick(this.position, view);
    }
}
