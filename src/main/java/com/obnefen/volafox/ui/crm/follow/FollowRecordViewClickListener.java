/*
 * Click listener that hands each clicked view to openCustomer on the follow-record list activity
 * it was built with; the constructor is private, so instances come only from create.
 */
package com.obnefen.volafox.ui.crm.follow;

import android.view.View;

/**
 * 跟进记录列表中视图的点击监听器。
 */
final class FollowRecordViewClickListener implements View.OnClickListener {

    private final FollowRecordListActivity owner;

    private FollowRecordViewClickListener(FollowRecordListActivity owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FollowRecordListActivity owner) {
        return new FollowRecordViewClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.openCustomer(v);
    }
}
