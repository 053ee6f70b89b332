package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click listener holding the detail activity; a click on a handling record opens all handling
 * nodes.
 */
final class AfterSalesDetailMoreClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity owner;

    private AfterSalesDetailMoreClickListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.owner = afterSalesDetailActivity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesDetailMoreClickListener(afterSalesDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.owner.openHandleNodes();
    }
}
