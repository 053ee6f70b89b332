/*
 * Sends clicks into SearchAddressActivity.onBackClick with the clicked view. The private
 * constructor leaves create as the only way to build an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class SearchAddressClickListener implements View.OnClickListener {
    private final SearchAddressActivity activity;

    private SearchAddressClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SearchAddressActivity activity) {
        return new SearchAddressClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
