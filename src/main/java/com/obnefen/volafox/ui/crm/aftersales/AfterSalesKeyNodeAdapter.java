/*
 * Shows a flat list of HandleNodeBean as two kinds of rows, picked by each item's getViewType.
 * Type 888 is a record row with avatar, user name, stage name, time, remarks, pictures and
 * attachments. Type 999 is a comment row that fills a nested RecyclerView with the comments and
 * their replies. Each record row gets a click listener from HandleNodeClickListener.create with
 * this adapter and its node. handleNodeClick opens AddCommentActivity for a node's processId.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.bean.HandleNodeBean;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.comment.AddCommentActivity;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.ui.field.component.AttachmentField;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理记录
 */

public class AfterSalesKeyNodeAdapter extends MultiItemTypeAdapter<HandleNodeBean> {

    /**
     * Each delegate is registered under the same number that its isForViewType compares with
     * getViewType, 888 for records and 999 for comments.
     */
    public AfterSalesKeyNodeAdapter(Context context, List<HandleNodeBean> datas) {
        super(context, datas);

        //阶段
        addItemViewDelegate(888, new ItemViewDelegate<HandleNodeBean>() {

            public void bindNode(ViewHolder holder, HandleNodeBean node, int position) {
                ImageView img_node_status = (ImageView) holder.getView(R.id.img_node_status);
                ImageView iv_userIcon = (ImageView) holder.getView(R.id.iv_userIcon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_node_staus = (TextView) holder.getView(R.id.tv_node_staus);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                TextView tv_addTime = (TextView) holder.getView(R.id.tv_addTime);
                //我的附件列表
                LinearLayout llViewParent = (LinearLayout) holder.getView(R.id.pictures_layout);
                LinearLayout llFileParent = (LinearLayout) holder.getView(R.id.files_layout);


                // Positions count every row in mDatas, comment rows included. Example: for
                // [record, comments, record] the head line check is true only at 0, and the foot
                // line check is true only at 0 and 1, since index 2 is the last.
                holder.setInVisible(R.id.line_head, position != 0);
                holder.setInVisible(R.id.line_foot, mDatas.size() - 1 != position);
                img_node_status.setImageResource(R.drawable.icon_check_time_dot);

                // 处理人头像
                ImageLoader.loadAvatar(context, iv_userIcon, node.getHeadImageUrl(),
                        node.getRealUserName(), 2);

                tv_name.setText(node.getUserName());
                tv_node_staus.setText(node.getStageName());
                tv_addTime.setText(node.getAddTimeStr());

                // The remarks view is shown only when the remarks text is non-empty; the text is
                // set either way.
                holder.setVisible(R.id.tv_content, !TextUtils.isEmpty(node.getRemarks()));
                tv_content.setText(node.getRemarks());

                //填写记录中的图片列表
                ArrayList<ShowPictureBean> pictureBeans = (ArrayList<ShowPictureBean>) node.getImages();
                // Holders are recycled, so the container is emptied of views from an earlier bind
                // before rendering; a null or empty list hides it.
                if (pictureBeans != null && pictureBeans.size() != 0) {
                    llViewParent.removeAllViews();

                    final PictureField pictureField = new PictureField(pictureBeans, "", true);
                    pictureField.render(llViewParent, (Activity) mContext);
                    pictureField.setDividerVisibility(View.GONE);
                    llViewParent.setVisibility(View.VISIBLE);
                } else {
                    llViewParent.setVisibility(View.GONE);
                }

                //填写记录中的附件列表
                ArrayList<ShowAttachmentBean> fileList = (ArrayList<ShowAttachmentBean>) node.getFiles();
                // Same handling as the pictures: clear, render and show when there are files,
                // otherwise hide.
                if (fileList != null && fileList.size() != 0) {
                    llFileParent.removeAllViews();

                    final AttachmentField attachmentField = new AttachmentField(fileList, "");
                    attachmentField.render(llFileParent, (Activity) mContext);
                    attachmentField.setDividerVisibility(View.GONE);
                    llFileParent.setVisibility(View.VISIBLE);
                } else {
                    llFileParent.setVisibility(View.GONE);
                }

                // 评论
                holder.getConvertView().setOnClickListener(HandleNodeClickListener.create(AfterSalesKeyNodeAdapter.this, node));
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.keynode_item_layout;
            }

            @Override
            public boolean isForViewType(HandleNodeBean item, int position) {
                return isNodeType(item, position);
            }

            public boolean isNodeType(HandleNodeBean item, int position) {
                return item.getViewType() == 888;
            }

            @Override
            public void convert(ViewHolder holder, HandleNodeBean handleRecordBean, int position) {
                bindNode(holder, handleRecordBean, position);
            }
        });

        //阶段下的评论列表
        addItemViewDelegate(999, new ItemViewDelegate<HandleNodeBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.approve_keynode_comment_item_layout;
            }

            @Override
            public boolean isForViewType(HandleNodeBean item, int position) {
                return isCommentType(item, position);
            }

            public boolean isCommentType(HandleNodeBean item, int position) {
                return item.getViewType() == 999;
            }

            // Flattens the comments so that each top-level comment is followed by its replies, and
            // each reply is linked to its parent through setCommentBean. Example: comment A with 2
            // replies and comment B with none give four items: A, A's first reply, A's second
            // reply, B.
            public void bindComments(ViewHolder holder, HandleNodeBean node, int position) {
                RecyclerView rv = (RecyclerView) holder.getView(R.id.recycler_view_comment);
                List<CommentBean> commentBean = node.getCommentList();
                List<AfterSalesCommentBean> list = null;
                // The activity only adds a comment row when commentList is a non-empty array, so
                // this branch is the usual path; otherwise nothing is set on the nested list.
                if (commentBean != null && commentBean.size() != 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < commentBean.size(); i++) {
                        CommentBean bean = commentBean.get(i);
                        list.add(new AfterSalesCommentBean(bean));

                        List<CommentReplyBean> childBeanList = bean.getReplyList();
                        if (childBeanList != null && childBeanList.size() > 0) {

                            for (int j = 0; j < childBeanList.size(); j++) {
                                AfterSalesCommentBean afterSalesCommentBean = new AfterSalesCommentBean(childBeanList.get(j));
                                afterSalesCommentBean.setCommentBean(bean);
                                list.add(afterSalesCommentBean);
                            }
                        }
                    }

                    AfterSalesCommentAdapter adapter = null;
                    // The node's processId is passed as a string and used as the key of the nested
                    // list.
                    adapter = new AfterSalesCommentAdapter(mContext, list, node.getProcessId() + "");

                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    rv.setLayoutManager(manager);
                    rv.setAdapter(adapter);
                }

            }

            @Override
            public void convert(ViewHolder holder, HandleNodeBean handleRecordBean, int position) {
                bindComments(holder, handleRecordBean, position);
            }
        });
    }

    /**
     * The view argument is not used. The comment screen gets the processId as dataId, with flag
     * "comment" and module "5".
     */
    void handleNodeClick(HandleNodeBean node, View view) {
        //打开评论界面
        Intent intent = new Intent(mContext, AddCommentActivity.class);
        intent.putExtra("flag", "comment");
        intent.putExtra("dataId", node.getProcessId() + "");
        intent.putExtra("module", "5");
        mContext.startActivity(intent);
    }
}
