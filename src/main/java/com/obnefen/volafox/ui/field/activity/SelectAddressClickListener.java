/*
 * Sends clicks into SelectAddressActivity.onBackClick with the clicked view. The private
 * constructor leaves create as the only way to build an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class SelectAddressClickListener implements View.OnClickListener {
    private final SelectAddressActivity activity;

    private SelectAddressClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SelectAddressActivity activity) {
        return new SelectAddressClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
