/*
 * Row delegate for top-level approval comments, view type 888. Each bind loads the author's avatar
 * and shows the name with an optional position, the date and the text, then renders any pictures
 * and files into their own layouts, hiding each layout when its list is empty. A tap on the avatar
 * opens PersonDetailActivity for the author, and a tap anywhere on the row shows the comment menu
 * through the shared CommentViewHelper; the static openPersonDetail and forwardComment let package
 * classes reach those private handlers.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ApproveCommentBean;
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

class ApproveCommentDelegate implements ItemViewDelegate<ApproveCommentBean> {
    /**
     * The adapter's mContext, cast to Activity, is what the picture and attachment fields render
     * with.
     */
    final ApproveCommentAdapter adapter;
    final Context context;
    final CommentViewHelper commentHelper;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.approve_keynode_comment_layout;
    }

    @Override
    public boolean isForViewType(ApproveCommentBean item, int position) {
        // This must match the 888 key registered in ApproveCommentAdapter, or comment rows find no
        // delegate.
        return item.getViewType() == 888;
    }

    @Override
    public void convert(ViewHolder holder, ApproveCommentBean approveCommentBean, int position) {
        bindCommentView(holder, approveCommentBean, position);
    }

    ApproveCommentDelegate(ApproveCommentAdapter adapter, Context context, CommentViewHelper commentViewHelper) {
        this.adapter = adapter;
        this.context = context;
        this.commentHelper = commentViewHelper;
    }

    static void openPersonDetail(Context context, CommentBean bean, View view) {
        onHeadClick(context, bean, view);
    }

    static void forwardComment(CommentViewHelper commentHelper, CommentBean bean, View view) {
        onCommentItemClick(commentHelper, bean, view);
    }

    private static void onHeadClick(Context context, CommentBean bean, View view) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", bean.getUserId());
        context.startActivity(intent);
    }

    private static void onCommentItemClick(CommentViewHelper commentHelper, CommentBean bean, View view) {
        commentHelper.showCommentMenu(bean);
    }

    public void bindCommentView(ViewHolder holder, ApproveCommentBean approveCommentBean, int position) {
        CommentBean bean = approveCommentBean.getCommentBean();
        // A null holder or a missing CommentBean skips all binding for the row.
        if (holder != null && bean != null) {
            ImageView imageView = holder.getView(R.id.iv_icon);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvDate = holder.getView(R.id.tv_date);
            TextView tvComment = holder.getView(R.id.tv_comment);
            LinearLayout picturesLayout = holder.getView(R.id.pictures_layout);
            LinearLayout filesLayout = holder.getView(R.id.files_layout);
            ImageLoader.loadAvatar(context, imageView, bean.getHeadImageUrl(), bean.getUserName(), 2);
            imageView.setOnClickListener(CommentClickListener.create(context, bean));
            // Example: name A with position B shows "A(B)"; a null or empty position shows only
            // "A".
            if (TextUtils.isEmpty(bean.getPosition())) {
                tvName.setText(bean.getUserName());
            } else {
                tvName.setText(bean.getUserName() + "(" + bean.getPosition() + ")");
            }
            // The click target is the whole row, so any tap outside the avatar opens the menu for
            // this comment.
            holder.getConvertView().setOnClickListener(CommentItemClickListener.create(commentHelper, bean));
            tvDate.setText(bean.getAddTime());
            tvComment.setText(bean.getContent());
            // The raw casts require getImages and getFiles to return ArrayList instances.
            ArrayList<ShowPictureBean> pictureBeans = (ArrayList) bean.getImages();
            // Both null and empty lists hide the layout, so a recycled row keeps no old pictures
            // on screen.
            if (pictureBeans == null || pictureBeans.size() == 0) {
                picturesLayout.setVisibility(View.GONE);
            } else {
                String str = "";
                // Recycled holders reuse this layout, so old picture views are removed before the
                // new ones are rendered.
                picturesLayout.removeAllViews();
                PictureField pictureField = new PictureField(pictureBeans, str, true);
                pictureField.render(picturesLayout, (Activity) this.adapter.mContext);
                pictureField.setDividerVisibility(View.GONE);
                picturesLayout.setVisibility(View.VISIBLE);
            }
            ArrayList<ShowAttachmentBean> attachmentBeans = (ArrayList) bean.getFiles();
            if (attachmentBeans == null || attachmentBeans.size() == 0) {
                filesLayout.setVisibility(View.GONE);
                // Returning here is harmless because file handling is the last step of binding.
                return;
            }
            String str2 = "";
            // As with pictures, old file views are cleared first so a reused row does not stack
            // attachments.
            filesLayout.removeAllViews();
            AttachmentField attachmentField = new AttachmentField(attachmentBeans, str2);
            attachmentField.render(filesLayout, (Activity) this.adapter.mContext);
            attachmentField.setDividerVisibility(View.GONE);
            filesLayout.setVisibility(View.VISIBLE);
        }
    }
}
