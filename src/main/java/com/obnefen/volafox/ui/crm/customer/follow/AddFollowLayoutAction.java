/*
 * Rx callback that holds one add-follow screen and one layout, and passes every event it receives,
 * together with that layout, to the screen's revealFieldLayout.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.widget.LinearLayout;

import rx.functions.Action1;

final class AddFollowLayoutAction implements Action1 {
    private final AddCustomerFollowActivity activity;
    private final LinearLayout layout;

    private AddFollowLayoutAction(AddCustomerFollowActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public static Action1 create(AddCustomerFollowActivity activity, LinearLayout layout) {
        return new AddFollowLayoutAction(activity, layout);
    }

    @Override
    public void call(Object event) {
        // The event goes through uncast, and the layout is the one fixed in create, so each layout
        // needs its own instance.
        activity.revealFieldLayout(layout, event);
    }
}
