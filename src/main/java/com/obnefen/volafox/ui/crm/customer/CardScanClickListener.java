/*
 * Click listener that forwards each click on the scanner header to
 * AddCustomerActivity.onBackClick, which opens the card scanner for a result.
 */
package com.obnefen.volafox.ui.crm.customer;

import android.view.View;

final class CardScanClickListener implements android.view.View.OnClickListener {
    private final AddCustomerActivity activity;

    private CardScanClickListener(AddCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddCustomerActivity activity) {
        return new CardScanClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
