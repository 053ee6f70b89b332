/*
 * Renders the approval record with two row types, chosen by each bean's view type: 888 for a
 * process node and 999 for the comments of the node above it. The node delegate fills in the
 * status icon and colour, avatar, name, time and memo. It also sets a click listener built by
 * ApproveKeyNodeClickListener from this adapter and the item. The comment delegate flattens
 * comments and their replies into one list and shows it in a nested RecyclerView with its own
 * ApproveCommentAdapter. openAddComment starts AddCommentActivity for a node's process id.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ApproveCommentBean;
import com.obnefen.volafox.bean.ApproveKeyNodeBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.comment.AddCommentActivity;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentReplyBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ApproveKeyNodeAdapter extends MultiItemTypeAdapter<ApproveKeyNodeBean> {
    public ApproveKeyNodeAdapter(Context context, List<ApproveKeyNodeBean> mDatas) {
        super(context, mDatas);
        addItemViewDelegate(888, new ItemViewDelegate<ApproveKeyNodeBean>() {
            public void bindNode(ViewHolder holder, ApproveKeyNodeBean item, int position) {
                ImageView imgIcon = (ImageView) holder.getView(R.id.img_node_status);
                ImageView ivUser = (ImageView) holder.getView(R.id.iv_userIcon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvStaus = (TextView) holder.getView(R.id.tv_node_staus);
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                TextView tvAddTime = (TextView) holder.getView(R.id.tv_addTime);

                // The head connector depends on whether this is the first row, and the foot
                // connector on whether it is the last row of mDatas. Comment rows are counted in
                // mDatas too.
                holder.setInVisible(R.id.line_head, position != 0);
                holder.setInVisible(R.id.line_foot, ApproveKeyNodeAdapter.this.mDatas.size() - 1 != position);

                String color;
                // resId stays 0 for an unknown status, so the icon gets no image, and the colour
                // falls back to the same orange as status 0.
                int resId = 0;
                switch (item.getApproveClientStatu()){
                    case 0://0-新增
                        resId = R.drawable.approve_icon_status_add;
                        color = "#ffb74d";
                        break;
                    case 1://1-同意
                        resId = R.drawable.approve_icon_status_agree;
                        color = "#8bc34a";
                        break;
                    case 2://2-不同意
                        resId = R.drawable.approve_icon_status_disagree;
                        color = "#F6695E";
                        break;
                    case 3://3-待处理
                        resId = R.drawable.approve_icon_status_dealing;
                        color = "#81d4fa";
                        break;
                    case 4://4-转审
                        resId = R.drawable.approve_icon_status_transfer;
                        color = "#B4B2F6";
                        break;
                    default:
                        color = "#ffb74d";
                        break;
                }
                imgIcon.setImageResource(resId);

                // The literal "mulit_icon" in place of a URL selects a bundled icon instead of
                // loading an avatar.
                if(item.getHeadImageUrl().equals("mulit_icon")){
                    ivUser.setImageResource(R.drawable.approve_node_icon_mulit);
                }else{
                    ImageLoader.loadAvatar(context, ivUser, item.getHeadImageUrl(), item.getApproveUserName(), 2);
                }
                tvName.setText(item.getUserName());
                tvStaus.setTextColor(Color.parseColor(color));
                tvStaus.setText(item.getApproveTip());
                // Status 3 hides the time view, but its text is still set below.
                if(item.getApproveClientStatu() == 3){
                    tvAddTime.setVisibility(View.GONE);
                }else{
                    tvAddTime.setVisibility(View.VISIBLE);
                }
                tvAddTime.setText(item.getApproveDateStr());

                // The memo view is shown only when the memo text is not empty.
                holder.setVisible(R.id.tv_content, !TextUtils.isEmpty(item.getProceMemo()));

                tvContent.setText(item.getProceMemo());
                holder.getConvertView().setOnClickListener(ApproveKeyNodeClickListener.create(ApproveKeyNodeAdapter.this, item));
            }

            @Override
            public boolean isForViewType(ApproveKeyNodeBean item, int position) {
                return item.getViewType() == 888;
            }

            @Override
            public void convert(ViewHolder holder, ApproveKeyNodeBean node, int position) {
                bindNode(holder, node, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.approve_keynode_item_layout;
            }
        });
        addItemViewDelegate(999, new ItemViewDelegate<ApproveKeyNodeBean>() {
            public void bindComments(ViewHolder holder, ApproveKeyNodeBean item, int position) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view_comment);
                List<CommentBean> commentList = item.getCommentList();
                // With no comments, the method returns before building a nested adapter.
                if(commentList==null || commentList.size()==0){return;}
                List<ApproveCommentBean> itemList=new ArrayList<ApproveCommentBean>();
                // Each comment is followed directly by its replies, and each reply bean is linked
                // to its parent comment. For example, comment C1 with replies R1 and R2, followed
                // by comment C2, gives the rows C1, R1, R2, C2.
                for(int i=0;i<commentList.size();i++){
                    CommentBean comment=commentList.get(i);
                    ApproveCommentBean commentBean=new ApproveCommentBean(comment);
                    itemList.add(commentBean);
                    List<CommentReplyBean> replyList = comment.getReplyList();
                    if (replyList != null && replyList.size() > 0) {
                        for (int j = 0; j < replyList.size(); j++) {
                            CommentReplyBean reply = replyList.get(j);
                            ApproveCommentBean replyBean=new ApproveCommentBean(reply);
                            replyBean.setCommentBean(comment);
                            itemList.add(replyBean);
                        }
                    }
                }
                // The nested adapter receives the node's process id as a string.
                ApproveCommentAdapter approveCommentAdapter = new ApproveCommentAdapter(mContext, itemList, ""+item.getProcessId());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(approveCommentAdapter);
            }

            @Override
            public boolean isForViewType(ApproveKeyNodeBean item, int position) {
                return item.getViewType() == 999;
            }

            @Override
            public void convert(ViewHolder holder, ApproveKeyNodeBean node, int position) {
                bindComments(holder, node, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.approve_keynode_comment_item_layout;
            }
        });
    }

    /**
     * Opens the add-comment screen with flag "comment", module "3" and the node's process id as
     * dataId.
     */
    void openAddComment(ApproveKeyNodeBean item, View view){
        Intent intent = new Intent(mContext, AddCommentActivity.class);
        intent.putExtra("flag", "comment");
        intent.putExtra("dataId",""+item.getProcessId()); //数据id
        intent.putExtra("module","3");
        mContext.startActivity(intent);
    }
}
