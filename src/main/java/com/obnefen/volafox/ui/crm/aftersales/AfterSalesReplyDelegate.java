/*
 * Renders a reply row under an after-sales comment: replier name, the name replied to, date and
 * text, set into the keynode reply layout. It takes items of view type 999, matching the adapter's
 * registration. A tap on the row asks the shared CommentViewHelper to show its menu for the parent
 * comment together with this reply.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

class AfterSalesReplyDelegate implements ItemViewDelegate {
  final AfterSalesCommentAdapter adapter;
  final CommentViewHelper commentViewHelper;

  AfterSalesReplyDelegate(AfterSalesCommentAdapter adapter, CommentViewHelper commentViewHelper) {
    this.adapter =adapter;
    this.commentViewHelper =commentViewHelper;
  }

  static void replyClick(CommentViewHelper commentViewHelper, AfterSalesCommentBean afterSalesCommentBean, CommentReplyBean commentReplyBean, View view) {
    // Both the parent comment and the tapped reply are passed, unlike the comment row's tap, which
    // passes only the comment.
    commentViewHelper.showCommentMenu(afterSalesCommentBean.getCommentBean(), commentReplyBean);
  }

  public void bindReply(final ViewHolder holder, final AfterSalesCommentBean afterSalesCommentBean, final int index) {
    // getReplyBean must be non-null for items of this type, since its getters are called without a
    // check.
    CommentReplyBean replyBean = afterSalesCommentBean.getReplyBean();
    holder.setText(R.id.tv_name, replyBean.getUserName());
    holder.setText(R.id.tv_to_name, replyBean.getReplyToUserName());
    holder.setText(R.id.tv_date, replyBean.getAddTime());
    holder.setText(R.id.tv_comment, replyBean.getContent());
    holder.getConvertView().setOnClickListener(v -> replyClick(commentViewHelper, afterSalesCommentBean, replyBean, v));
  }

  public boolean isReplyType(AfterSalesCommentBean afterSalesCommentBean, int index) {
    // Matches the delegate registered under 999 in AfterSalesCommentAdapter; the two values must
    // stay in step.
    if (afterSalesCommentBean.getViewType() == 999)
      return true;
    else
      return false;
  }

  @Override public void convert(ViewHolder holder, Object item, int position) {
    bindReply(holder, (AfterSalesCommentBean)item, position);
  }

  @Override public int getItemViewLayoutId() {
    return R.layout.approve_keynode_comment_reply_layout;
  }

  /**
   * The unchecked cast means every adapter item must be an AfterSalesCommentBean.
   */
  @Override public boolean isForViewType(Object item, int position) {
    return isReplyType((AfterSalesCommentBean)item, position);
  }
}
