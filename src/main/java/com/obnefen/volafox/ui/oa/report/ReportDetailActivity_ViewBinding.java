/*
 * Binds the detail screen's list and more-icon fields from the source view and sets a debounced
 * click listener on the add-comment view that calls onAddComment. unbind clears the fields, the
 * listener and the target.
 */
package com.obnefen.volafox.ui.oa.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ReportDetailActivity_ViewBinding<T extends ReportDetailActivity> implements Unbinder {
    protected T target;

    private View addCommentView;

    @UiThread
    public ReportDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required-view lookups throw if the id is missing from the source layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
        target.mToolbarIvMore = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addComment, "method 'onAddComment'");
        addCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onAddComment(v);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mToolbarIvMore = null;

        addCommentView.setOnClickListener(null);
        addCommentView = null;

        this.target = null;
    }
}
