/*
 * Renders a top-level after-sales comment row: avatar, name with optional position, date, text,
 * and optional picture and attachment strips. It claims items whose view type is 888, the value
 * the adapter registers it under, and binds them into the keynode comment layout. Tapping the
 * avatar opens the author's person detail screen. Tapping the row asks the shared
 * CommentViewHelper to show its comment menu for that comment.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.ui.field.component.AttachmentField;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

class AfterSalesCommentDelegate implements ItemViewDelegate {
   /**
    * adapter supplies the Activity context used to render picture and attachment fields. context
    * is used for avatar loading and for starting the detail screen.
    */
   final AfterSalesCommentAdapter adapter;
   final Context context;
   final CommentViewHelper commentViewHelper;

   AfterSalesCommentDelegate(AfterSalesCommentAdapter adapter, Context context, CommentViewHelper commentViewHelper) {
     this.adapter =adapter;
     this.context =context;
     this.commentViewHelper =commentViewHelper;
   }

   /**
    * Starts PersonDetailActivity with the comment author's user id stored under the
    * KEY_CONTACT_USER_ID extra.
    */
   static void openPersonDetail(Context context, CommentBean bean, View view) {
     Intent intent  = new Intent(context, PersonDetailActivity.class);
     intent.putExtra("KEY_CONTACT_USER_ID", bean.getUserId());
     context.startActivity(intent);
   }

   static void forwardComment(CommentViewHelper commentViewHelper, CommentBean commentBean, View view) {
     commentViewHelper.showCommentMenu(commentBean);
   }

   public void bindComment(ViewHolder holder, AfterSalesCommentBean afterSalesCommentBean, int index) {
     CommentBean commentBean = afterSalesCommentBean.getCommentBean();
     // Returns without binding when the holder or the wrapped comment is null, so a recycled row
     // keeps whatever it showed before.
     if ((holder == null) || (commentBean == null)) {
       return;
     }
     ImageView ivIcon = holder.getView(R.id.iv_icon);
     TextView tvName = holder.getView(R.id.tv_name);
     TextView tvDate = holder.getView(R.id.tv_date);
     TextView tvComment = holder.getView(R.id.tv_comment);
     LinearLayout picturesLayout = holder.getView(R.id.pictures_layout);
     LinearLayout filesLayout = holder.getView(R.id.files_layout);
     ImageLoader.loadAvatar(context, ivIcon, commentBean.getHeadImageUrl(), commentBean.getUserName(), 2);
     ivIcon.setOnClickListener(v -> openPersonDetail(context, commentBean, v));
     // For example, user name N with position P shows "N(P)", while a null or empty position shows
     // just "N".
     if (TextUtils.isEmpty(commentBean.getPosition())) {
       tvName.setText(commentBean.getUserName());
     } else {
       tvName.setText(commentBean.getUserName() + "(" + commentBean.getPosition() + ")");
     }
     holder.getConvertView().setOnClickListener(v -> forwardComment(commentViewHelper, commentBean, v));
     tvDate.setText(commentBean.getAddTime());
     tvComment.setText(commentBean.getContent());
     // The raw cast requires the stored list to be an ArrayList at runtime, or it throws
     // ClassCastException.
     ArrayList<ShowPictureBean> images = (ArrayList)commentBean.getImages();
     // Null and empty lists both hide the layout.
     if ((images == null) || (images.size() == 0)) {
       picturesLayout.setVisibility(View.GONE);
     } else {
       // Old children are removed first because a recycled row may still hold the previous
       // comment's pictures; without this, pictures would pile up on each bind.
       picturesLayout.removeAllViews();
       PictureField pictureField = new PictureField(images, "", true);
       // The adapter's mContext is cast to Activity, so the adapter must be built with an
       // Activity.
       pictureField.render(picturesLayout, (Activity) adapter.mContext);
       pictureField.setDividerVisibility(View.GONE);
       picturesLayout.setVisibility(View.VISIBLE);
     }
     ArrayList<ShowAttachmentBean> files = (ArrayList)commentBean.getFiles();
     if ((files == null) || (files.size() == 0)) {
       filesLayout.setVisibility(View.GONE);
     } else {
       // Cleared for the same reason as the pictures layout, so attachments from an earlier bind
       // don't stay.
       filesLayout.removeAllViews();
       AttachmentField attachmentField = new AttachmentField(files, "");
       attachmentField.render(filesLayout, (Activity) adapter.mContext);
       attachmentField.setDividerVisibility(View.GONE);
       filesLayout.setVisibility(View.VISIBLE);
     }
   }

   public boolean isCommentType(AfterSalesCommentBean afterSalesCommentBean, int index) {
     // Matches the delegate registered under 888 in AfterSalesCommentAdapter; the two values must
     // stay in step.
     if (afterSalesCommentBean.getViewType() == 888)
       return true;
     else
       return false;
   }

   /**
    * The Object item is cast without a check, so every item in the adapter must be an
    * AfterSalesCommentBean.
    */
   @Override public void convert(ViewHolder holder, Object item, int position) {
     bindComment(holder, (AfterSalesCommentBean)item, position);
   }

   @Override public int getItemViewLayoutId() {
     return R.layout.approve_keynode_comment_layout;
   }

   @Override public boolean isForViewType(Object item, int position) {
     return isCommentType((AfterSalesCommentBean)item, position);
   }
}
