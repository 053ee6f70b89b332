/*
 * Wraps either an approval comment or a reply to one, for a single list row, and tags it with
 * viewType so a list can hold both kinds.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;

public class ApproveCommentBean {
    private CommentBean commentBean;
    private CommentReplyBean replyBean;

    /**
     * 评论 888
     * 回复 999
     */
    private int viewType;

    /**
     * Only commentBean is filled and replyBean stays null; the reply constructor below does the
     * reverse with 999.
     */
    public ApproveCommentBean(CommentBean bean) {
        viewType = 888;
        this.commentBean = bean;
    }

    public ApproveCommentBean(CommentReplyBean bean) {
        viewType = 999;
        this.replyBean = bean;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public CommentReplyBean getReplyBean() {
        return replyBean;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public void setReplyBean(CommentReplyBean replyBean) {
        this.replyBean = replyBean;
    }

    /**
     * Setting viewType does not swap or clear either bean, so the tag and the stored bean can
     * disagree after this call.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
