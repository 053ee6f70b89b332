/*
 * Adapts DealAfterSalesActivity to View.OnClickListener, built only through create. The clicked
 * view is passed through, so onBackClick receives the same view the user tapped.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class DealAfterSalesClickListener implements View.OnClickListener {
    private final DealAfterSalesActivity activity;

    private DealAfterSalesClickListener(DealAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DealAfterSalesActivity dealAfterSalesActivity) {
        return  new DealAfterSalesClickListener(dealAfterSalesActivity);
    }

    @Override
    public void onClick(View view) {
        // Forwards to onBackClick on DealAfterSalesActivity.
        this.activity.onBackClick(view);
    }
}
