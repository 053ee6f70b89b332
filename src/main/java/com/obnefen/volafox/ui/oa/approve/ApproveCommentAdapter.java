/*
 * RecyclerView adapter for an approval's comment list that mixes two row kinds: view type 888
 * renders top-level comments and 999 renders replies, both sharing one CommentViewHelper.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.app.Activity;
import android.content.Context;

import com.obnefen.volafox.bean.ApproveCommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import java.util.List;

public class ApproveCommentAdapter extends MultiItemTypeAdapter<ApproveCommentBean> {
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param datas 数据
     * @param objectId  对象id
     */
    public ApproveCommentAdapter(Context context, List<ApproveCommentBean> datas, String objectId) {
        super(context, datas);
        // mContext is cast to Activity, so the context passed in must be an Activity; "3" and
        // objectId go to the helper as given.
        CommentViewHelper commentHelper = new CommentViewHelper((Activity) mContext, "3", objectId);

        addItemViewDelegate(888, new ApproveCommentDelegate(this, context, commentHelper));

        addItemViewDelegate(999, new ApproveReplyDelegate(this, commentHelper));
    }

}
