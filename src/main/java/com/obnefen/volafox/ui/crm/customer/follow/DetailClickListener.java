package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

/**
 * Click handler that passes the clicked view to the detail screen's onAddCommentClick.
 */
final class DetailClickListener implements View.OnClickListener {
    private final CustomerFollowDetailActivity activity;

    private DetailClickListener(CustomerFollowDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerFollowDetailActivity activity) {
        return new DetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onAddCommentClick(view);
    }
}
