/*
 * Butter Knife style binding for the follow list screen. The constructor finds six views in the
 * root, stores them in the screen's fields and sends clicks on the title and the add button to the
 * screen's onClick. unbind reverses this: it clears the fields first, then detaches the two
 * listeners through the views kept here.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CustomerFollowListActivity_ViewBinding<T extends CustomerFollowListActivity> implements Unbinder {
    protected T target;

    /**
     * These two views are kept only so that unbind can remove their click listeners.
     */
    private View titleClickView;
    private View addClickView;

    @UiThread
    public CustomerFollowListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent, naming both the field and the method in
        // its message.
        View titleView = Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle' and method 'onClick'");
        target.mToolbarTvTitle = Utils.castView(titleView, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
        titleClickView = titleView;
        // DebouncingOnClickListener ignores a further click until the first one has been handled,
        // so a quick double tap does not open two popups or two add screens.
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mToolbarArrow = Utils.findRequiredViewAsType(source, R.id.toolbar_arrow, "field 'mToolbarArrow'", ImageView.class);

        View addView = Utils.findRequiredView(source, R.id.toolbar_iv_add, "field 'mToolbarIvAdd' and method 'onClick'");
        target.mToolbarIvAdd = Utils.castView(addView, R.id.toolbar_iv_add, "field 'mToolbarIvAdd'", ImageButton.class);
        addClickView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mEmptyView'", CommonLoadingDataPage.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTvTitle = null;
        target.mToolbarArrow = null;
        target.mToolbarIvAdd = null;
        target.mToolbar = null;
        target.mEmptyView = null;
        target.mRecyclerView = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // refer to the screen.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
        addClickView.setOnClickListener(null);
        addClickView = null;

        this.target = null;
    }
}
