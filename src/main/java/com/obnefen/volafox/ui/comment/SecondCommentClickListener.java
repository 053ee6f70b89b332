/*
 * Holds a SecondCommentView and one reply bean, both fixed at creation; create is the only way to
 * build one, since the constructor is private.
 */
package com.obnefen.volafox.ui.comment;

import android.view.View;

/**
 * Click listener for a reply's avatar: opens that reply author's profile through
 * SecondCommentView.openPersonDetail.
 */
final class SecondCommentClickListener implements View.OnClickListener {
    private final SecondCommentView commentView;
    private final CommentReplyBean item;

    private SecondCommentClickListener(SecondCommentView commentView, CommentReplyBean item) {
        this.commentView = commentView;
        this.item = item;
    }

    public static View.OnClickListener create(SecondCommentView commentView, CommentReplyBean item) {
        return new SecondCommentClickListener(commentView, item);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along with the reply that was captured when the listener was
        // made.
        commentView.openPersonDetail(item, view);
    }
}
