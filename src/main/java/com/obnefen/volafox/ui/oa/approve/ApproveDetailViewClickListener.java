package com.obnefen.volafox.ui.oa.approve;

import android.view.View;


/**
 * Calls onItemClick on the owner with the clicked view; no other state is kept.
 */
final class ApproveDetailViewClickListener implements View.OnClickListener {
    private final ApproveDetailActivity$4 owner;

    private ApproveDetailViewClickListener(ApproveDetailActivity$4 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ApproveDetailActivity$4 owner) {
        return new ApproveDetailViewClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onItemClick(view);
    }
}
