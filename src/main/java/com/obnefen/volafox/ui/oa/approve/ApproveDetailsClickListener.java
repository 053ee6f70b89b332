/*
 * Hands the approve-details bean captured at creation, together with the clicked view, to the
 * owner's openApproverDetail. The listener keeps no other state and does no work of its own.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.obnefen.volafox.bean.ApproveDetailsBean;


final class ApproveDetailsClickListener implements View.OnClickListener {
    private final ApproveDetailLoadCallback owner;
    private final ApproveDetailsBean details;

    /**
     * Stores the bean reference as passed, with no null check, so every click sends that same
     * object.
     */
    private ApproveDetailsClickListener(ApproveDetailLoadCallback owner, ApproveDetailsBean approveDetailsBean) {
        this.owner = owner;
        this.details = approveDetailsBean;
    }

    public static View.OnClickListener create(ApproveDetailLoadCallback owner, ApproveDetailsBean approveDetailsBean) {
        return new ApproveDetailsClickListener(owner, approveDetailsBean);
    }

    @Override
    public void onClick(View view) {
        this.owner.openApproverDetail(this.details, view);
    }
}
