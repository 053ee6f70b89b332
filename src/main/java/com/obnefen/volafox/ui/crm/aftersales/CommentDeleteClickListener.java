/*
 * Holds a CommentViewHelper and one CommentBean, both fixed at creation. Because the bean cannot
 * change afterwards, each comment shown needs its own instance, and create is the only way to
 * build one.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;

final class CommentDeleteClickListener implements View.OnClickListener {
    private final CommentViewHelper helper;
    private final CommentBean comment;

    private CommentDeleteClickListener(CommentViewHelper commentViewHelper, CommentBean commentBean) {
        this.helper = commentViewHelper;
        this.comment = commentBean;
    }

    /**
     * Neither argument is checked here; whatever is passed is handed unchanged to the delegate on
     * click.
     */
    public static View.OnClickListener create(CommentViewHelper commentViewHelper, CommentBean commentBean) {
        return  new CommentDeleteClickListener(commentViewHelper, commentBean);
    }

    @Override
    public void onClick(View view) {
        // Forwards to AfterSalesCommentDelegate.forwardComment with the clicked view.
        AfterSalesCommentDelegate.forwardComment(this.helper, this.comment, view);
    }
}
