/*
 * Lets a reply view report a click on one reply of an approve comment, carrying the
 * CommentViewHelper, the parent comment and the reply captured at creation.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.obnefen.volafox.bean.ApproveCommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;


/**
 * Passes the helper, the comment and the reply captured at creation, with the clicked view, to
 * ApproveReplyDelegate.onReplyItemClick.
 */
final class CommentReplyClickListener implements View.OnClickListener {
    private final CommentViewHelper viewHelper;
    /**
     * The parent comment is an ApproveCommentBean, while the reply is a CommentReplyBean; both go
     * to the delegate, so it gets the reply together with the comment it belongs to.
     */
    private final ApproveCommentBean comment;
    private final CommentReplyBean reply;

    private CommentReplyClickListener(CommentViewHelper commentViewHelper, ApproveCommentBean approveCommentBean, CommentReplyBean commentReplyBean) {
        this.viewHelper = commentViewHelper;
        this.comment = approveCommentBean;
        this.reply = commentReplyBean;
    }

    public static View.OnClickListener create(CommentViewHelper commentViewHelper, ApproveCommentBean approveCommentBean, CommentReplyBean commentReplyBean) {
        return new CommentReplyClickListener(commentViewHelper, approveCommentBean, commentReplyBean);
    }

    @Override
    public void onClick(View view) {
        // The argument order here must match ApproveReplyDelegate.onReplyItemClick: helper,
        // comment, reply, then the clicked view.
        ApproveReplyDelegate.onReplyItemClick(this.viewHelper, this.comment, this.reply, view);
    }
}
