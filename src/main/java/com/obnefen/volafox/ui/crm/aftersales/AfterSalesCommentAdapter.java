/*
 * Adapter for an after-sales comment list that mixes top-level comments and replies, picking a
 * delegate for each item by its view type.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.app.Activity;
import android.content.Context;

import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import java.util.List;

public class AfterSalesCommentAdapter extends MultiItemTypeAdapter<AfterSalesCommentBean> {

    public AfterSalesCommentAdapter(Context context, List<AfterSalesCommentBean> datas, String bizId) {
        super(context, datas);
        // One CommentViewHelper is shared by both delegates, so comment and reply taps reach the
        // same showCommentMenu. The cast requires mContext to be an Activity.
        CommentViewHelper commentViewHelper = new CommentViewHelper((Activity) mContext, "5", bizId);
        addItemViewDelegate(888, new AfterSalesCommentDelegate(this, context, commentViewHelper));

        addItemViewDelegate(999, new AfterSalesReplyDelegate(this, commentViewHelper));
    }
}
