package com.obnefen.volafox.ui.crm.customer.follow;

import android.widget.LinearLayout;

import rx.functions.Action1;

/**
 * Event callback that passes each event, together with its layout, to showPictureLayout. It differs
 * from AddFollowLayoutAction only in the method it calls.
 */
final class AddFollowLayoutBindAction implements Action1 {
    private final AddCustomerFollowActivity activity;
    private final LinearLayout layout;

    private AddFollowLayoutBindAction(AddCustomerFollowActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public static Action1 create(AddCustomerFollowActivity activity, LinearLayout layout) {
        return new AddFollowLayoutBindAction(activity, layout);
    }


    @Override
    public void call(Object event) {
        activity.showPictureLayout(layout, event);
    }
}
