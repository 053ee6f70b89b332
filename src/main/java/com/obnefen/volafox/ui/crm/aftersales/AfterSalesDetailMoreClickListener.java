package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding its AfterSalesDetailActivity$3 owner; each click goes to handleClick with
 * the view.
 */
final class AfterSalesDetailMoreClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity$3 owner;

    private AfterSalesDetailMoreClickListener(AfterSalesDetailActivity$3 afterSalesDetailActivity$3) {
        this.owner = afterSalesDetailActivity$3;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity$3 afterSalesDetailActivity$3) {
        return  new AfterSalesDetailMoreClickListener(afterSalesDetailActivity$3);
    }

    @Override
    public void onClick(View view) {
        this.owner.handleClick(view);
    }
}
