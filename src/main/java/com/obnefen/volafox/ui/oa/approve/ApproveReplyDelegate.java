/*
 * Row delegate for replies, view type 999, in an approval's comment list. It fills name, reply-to
 * name, date and text from the row's CommentReplyBean, and a tap on the row opens the comment menu
 * for that reply under its parent comment, using the CommentViewHelper shared with the comment
 * rows.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ApproveCommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

class ApproveReplyDelegate implements ItemViewDelegate<ApproveCommentBean> {
    final ApproveCommentAdapter adapter;
    final CommentViewHelper commentHelper;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.approve_keynode_comment_reply_layout;
    }

    ApproveReplyDelegate(ApproveCommentAdapter adapter, CommentViewHelper commentViewHelper) {
        this.adapter = adapter;
        this.commentHelper = commentViewHelper;
    }

    /**
     * Reads the parent CommentBean from the same row item and passes it to showCommentMenu
     * together with the reply.
     */
    static void onReplyItemClick(CommentViewHelper commentHelper, ApproveCommentBean news, CommentReplyBean bean, View view) {
        commentHelper.showCommentMenu(news.getCommentBean(), bean);
    }

    @Override
    public boolean isForViewType(ApproveCommentBean item, int position) {
        // Must match the 999 key registered in ApproveCommentAdapter.
        return item.getViewType() == 999;
    }

    @Override
    public void convert(ViewHolder holder, ApproveCommentBean news, int position) {
        bindReplyView(holder, news, position);
    }

    public void bindReplyView(ViewHolder holder, ApproveCommentBean news, int position) {
        // Unlike comment rows there is no null check, so every 999 row must carry a reply bean.
        CommentReplyBean bean = news.getReplyBean();
        holder.setText(R.id.tv_name, bean.getUserName());
        holder.setText(R.id.tv_to_name, bean.getReplyToUserName());
        holder.setText(R.id.tv_date, bean.getAddTime());
        holder.setText(R.id.tv_comment, bean.getContent());
        holder.getConvertView().setOnClickListener(CommentReplyClickListener.create(commentHelper, news, bean));
    }
}
