package com.obnefen.volafox.ui.crm.follow;

import android.view.View;

/**
 * 跟进记录列表中视图的点击监听器。
 */
final class FollowRecordViewClickListener implements View.OnClickListener {

    private final FollowRecordListActivity$2 owner;

    private FollowRecordViewClickListener(FollowRecordListActivity$2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FollowRecordListActivity$2 owner) {
        return new FollowRecordViewClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        // Any click, whatever the view, goes to the owner's openCustomer along with the clicked
        // view.
        owner.openCustomer(v);
    }
}
