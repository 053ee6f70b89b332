package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.obnefen.volafox.bean.ApproveKeyNodeBean;


/**
 * Passes the owner and the key node captured at creation, with the clicked view, to
 * ApproveKeyNodeAdapter$1.access$3800.
 */
final class ApproveKeyNodeClickListener implements View.OnClickListener {
    private final ApproveKeyNodeAdapter$1 owner;
    private final ApproveKeyNodeBean keyNode;

    private ApproveKeyNodeClickListener(ApproveKeyNodeAdapter$1 owner, ApproveKeyNodeBean approveKeyNodeBean) {
        this.owner = owner;
        this.keyNode = approveKeyNodeBean;
    }

    public static View.OnClickListener create(ApproveKeyNodeAdapter$1 owner, ApproveKeyNodeBean approveKeyNodeBean) {
        return new ApproveKeyNodeClickListener(owner, approveKeyNodeBean);
    }

    @Override
    public void onClick(View view) {
        ApproveKeyNodeAdapter$1.access$3800(this.owner, this.keyNode, view);
    }
}
