/*
 * Keeps a Context and one CommentBean fixed at creation. Every click on the view it is set on
 * reaches the static AfterSalesCommentDelegate.openPersonDetail for that same comment. Instances
 * come only from create.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Context;
import android.view.View;

import com.obnefen.volafox.ui.comment.CommentBean;

final class CommentOptionClickListener implements View.OnClickListener {
    private final Context context;
    private final CommentBean comment;

    private CommentOptionClickListener(Context context, CommentBean commentBean) {
        this.context = context;
        this.comment = commentBean;
    }

    public static View.OnClickListener create(Context context, CommentBean commentBean) {
        return  new CommentOptionClickListener(context, commentBean);
    }

    @Override
    public void onClick(View view) {
        // Forwards context, comment and clicked view to AfterSalesCommentDelegate.
        AfterSalesCommentDelegate.openPersonDetail(this.context, this.comment, view);
    }
}
