/*
 * Lets a comment view trigger forwardComment for the comment captured at creation, using the
 * CommentViewHelper given at the same time.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;


/**
 * Passes the view helper and comment captured at creation, with the clicked view, to
 * ApproveCommentDelegate.forwardComment.
 */
final class CommentItemClickListener implements View.OnClickListener {
    private final CommentViewHelper viewHelper;
    private final CommentBean comment;

    private CommentItemClickListener(CommentViewHelper commentViewHelper, CommentBean commentBean) {
        this.viewHelper = commentViewHelper;
        this.comment = commentBean;
    }

    public static View.OnClickListener create(CommentViewHelper commentViewHelper, CommentBean commentBean) {
        return new CommentItemClickListener(commentViewHelper, commentBean);
    }

    @Override
    public void onClick(View view) {
        // forwardComment is static on ApproveCommentDelegate, so the helper and the comment must
        // both travel with the listener; each click reuses the same two objects.
        ApproveCommentDelegate.forwardComment(this.viewHelper, this.comment, view);
    }
}
