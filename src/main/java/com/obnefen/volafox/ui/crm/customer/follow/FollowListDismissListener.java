/*
 * Forwards a popup window's dismiss event to CustomerFollowListActivity, so the activity can reset
 * its arrow indicator each time the popup closes.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.widget.PopupWindow;

final class FollowListDismissListener implements PopupWindow.OnDismissListener {

    private final CustomerFollowListActivity activity;

    private FollowListDismissListener(CustomerFollowListActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(CustomerFollowListActivity activity) {
        return new FollowListDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.resetArrow();
    }
}
