/*
 * Wraps either an after-sales comment or a reply to one, for a single list row. viewType records
 * which one it holds: 888 for a CommentBean and 999 for a CommentReplyBean.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;

public class AfterSalesCommentBean {

    private CommentBean commentBean;
    private CommentReplyBean replyBean;

    private int viewType;

    /**
     * Only commentBean is set here and replyBean stays null, so readers must check viewType before
     * calling either getter.
     */
    public AfterSalesCommentBean(CommentBean bean) {
        viewType = 888;
        this.commentBean = bean;
    }

    public AfterSalesCommentBean(CommentReplyBean bean) {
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
     * setViewType does not touch either bean, so changing it can leave viewType pointing at the
     * bean that is null.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
