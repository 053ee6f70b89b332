/*
 * Sends clicks into SignAddressListActivity.onBackClick with the clicked view. The private
 * constructor leaves create as the only way to build an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class SignAddressClickListener implements View.OnClickListener {
    private final SignAddressListActivity activity;

    private SignAddressClickListener(SignAddressListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignAddressListActivity activity) {
        return new SignAddressClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
