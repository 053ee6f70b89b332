/*
 * Lets a comment view open the person detail for the comment captured at creation, using the
 * Context given at the same time.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.Context;
import android.view.View;

import com.obnefen.volafox.ui.comment.CommentBean;


/**
 * Passes the context and comment captured at creation, with the clicked view, to
 * ApproveCommentDelegate.openPersonDetail.
 */
final class CommentClickListener implements View.OnClickListener {
    private final Context context;
    private final CommentBean comment;

    private CommentClickListener(Context context, CommentBean commentBean) {
        this.context = context;
        this.comment = commentBean;
    }

    public static View.OnClickListener create(Context context, CommentBean commentBean) {
        return new CommentClickListener(context, commentBean);
    }

    @Override
    public void onClick(View view) {
        // openPersonDetail is static, so the listener has to hold and supply the Context itself
        // rather than an activity instance.
        ApproveCommentDelegate.openPersonDetail(this.context, this.comment, view);
    }
}
