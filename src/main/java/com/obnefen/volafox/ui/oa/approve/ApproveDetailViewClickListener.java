package com.obnefen.volafox.ui.oa.approve;

import android.view.View;


/**
 * Calls onItemClick on the owner with the clicked view; no other state is kept.
 */
final class ApproveDetailViewClickListener implements View.OnClickListener {
    private final ApproveProcessAdapter owner;

    private ApproveDetailViewClickListener(ApproveProcessAdapter owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ApproveProcessAdapter owner) {
        return new ApproveDetailViewClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onItemClick(view);
    }
}
