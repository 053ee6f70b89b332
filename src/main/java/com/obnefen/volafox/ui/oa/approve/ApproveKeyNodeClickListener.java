/*
 * Ties one key-node bean to a click listener, so the ApproveKeyNodeAdapter owner receives that
 * node and the clicked view on each click.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.obnefen.volafox.bean.ApproveKeyNodeBean;


/**
 * Passes the key node captured at creation, with the clicked view, to the owner's
 * openAddComment.
 */
final class ApproveKeyNodeClickListener implements View.OnClickListener {
    private final ApproveKeyNodeAdapter owner;
    private final ApproveKeyNodeBean keyNode;

    private ApproveKeyNodeClickListener(ApproveKeyNodeAdapter owner, ApproveKeyNodeBean approveKeyNodeBean) {
        this.owner = owner;
        this.keyNode = approveKeyNodeBean;
    }

    /**
     * The constructor is private, so create is the only way to build one; the result is typed only
     * as View.OnClickListener, which keeps both fields out of callers' reach.
     */
    public static View.OnClickListener create(ApproveKeyNodeAdapter owner, ApproveKeyNodeBean approveKeyNodeBean) {
        return new ApproveKeyNodeClickListener(owner, approveKeyNodeBean);
    }

    @Override
    public void onClick(View view) {
        this.owner.openAddComment(this.keyNode, view);
    }
}
