/*
 * Fixes a CommentViewHelper, an AfterSalesCommentBean and a CommentReplyBean at creation. On click
 * it passes all three, plus the clicked view, to the static AfterSalesReplyDelegate.replyClick.
 * Because both beans are captured, a separate instance is needed for each reply shown, and this
 * class makes no decision of its own.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;

final class CommentReplyClickListener implements View.OnClickListener {
    private final CommentViewHelper helper;
    private final AfterSalesCommentBean comment;
    private final CommentReplyBean reply;

    private CommentReplyClickListener(CommentViewHelper commentViewHelper, AfterSalesCommentBean afterSalesCommentBean, CommentReplyBean commentReplyBean) {
        this.helper = commentViewHelper;
        this.comment = afterSalesCommentBean;
        this.reply = commentReplyBean;
    }

    public static View.OnClickListener create(CommentViewHelper commentViewHelper, AfterSalesCommentBean afterSalesCommentBean, CommentReplyBean commentReplyBean) {
        return  new CommentReplyClickListener(commentViewHelper, afterSalesCommentBean, commentReplyBean);
    }

    @Override
    public void onClick(View view) {
        AfterSalesReplyDelegate.replyClick(this.helper, this.comment, this.reply, view);
    }
}
