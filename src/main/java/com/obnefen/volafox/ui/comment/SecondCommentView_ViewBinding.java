/*
 * Finds the six child views of SecondCommentView by id and stores them in its fields, without
 * wiring any clicks. unbind nulls those fields and clears target; a second unbind throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SecondCommentView_ViewBinding<T extends SecondCommentView> implements Unbinder {
    protected T target;

    @UiThread
    public SecondCommentView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent from source or the view has another type, so the
        // inflated reply layout must contain all six views.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvToName = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'mTvToName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mLayout = Utils.findRequiredView(source, R.id.layout_main, "field 'mLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvToName = null;
        target.mTvDate = null;
        target.mTvComment = null;
        target.mLayout = null;

        this.target = null;
    }
}
