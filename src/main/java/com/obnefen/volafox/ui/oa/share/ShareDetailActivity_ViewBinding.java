/*
 * Connects ShareDetailActivity to its layout: it fills mRecyclerView and sends clicks on the
 * add-comment and love views to onAddComment and onLoveClick. unbind removes those listeners and
 * clears the references, and a second call throws.
 */
package com.obnefen.volafox.ui.oa.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ShareDetailActivity_ViewBinding<T extends ShareDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can detach their listeners later.
     */
    private View addCommentView;
    private View loveView;

    @UiThread
    public ShareDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addComment, "method 'onAddComment'");
        addCommentView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddComment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_love, "method 'onLoveClick'");
        loveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoveClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is set to null at the end, so this check turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        addCommentView.setOnClickListener(null);
        addCommentView = null;
        loveView.setOnClickListener(null);
        loveView = null;

        this.target = null;
    }
}
