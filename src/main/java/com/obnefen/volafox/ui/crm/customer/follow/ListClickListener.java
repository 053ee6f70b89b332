/*
 * Click handler for the list screen's empty page; each tap calls onBackClick, which resets to page
 * 1 and reloads.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

final class ListClickListener implements View.OnClickListener {
    private final CustomerFollowListActivity activity;

    private ListClickListener(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerFollowListActivity activity) {
        return new ListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
