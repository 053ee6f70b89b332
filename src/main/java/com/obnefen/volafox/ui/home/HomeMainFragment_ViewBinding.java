/*
 * Binds HomeMainFragment's @BindView fields to views found under the given root and routes clicks
 * on toolbar_iv_add to the fragment's onClick through a debouncing listener. The constructor fills
 * all eight fields. unbind nulls them, detaches the click listener and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class HomeMainFragment_ViewBinding<T extends HomeMainFragment> implements Unbinder {
	protected T target;

	/**
	 * Keeps the add-icon view so unbind can remove the click listener set on it.
	 */
	private View view2131231514;

	@UiThread
	public HomeMainFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws, naming the field, if source lacks the id or the view has
		// another type, so the layout must contain all eight ids.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.toolbar_iv_add, "field 'toolbar_iv_add' and method 'onClick'");
		target.toolbar_iv_add = Utils.castView(view, R.id.toolbar_iv_add, "field 'toolbar_iv_add'", ImageView.class);
		view2131231514 = view;
		// The debouncing wrapper drops rapid repeat clicks before forwarding to target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.toolbar_iv_camera = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_camera, "field 'toolbar_iv_camera'", ImageView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
		target.layout_top_action = Utils.findRequiredViewAsType(source, R.id.layout_top_action, "field 'layout_top_action'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target doubles as the bound flag: it is null once unbind has run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.mToolbarTvTitle = null;
		target.toolbar_iv_add = null;
		target.toolbar_iv_camera = null;
		target.mToolbar = null;
		target.mAppbarLayout = null;
		target.layout_top_action = null;

		// Removing the listener drops its reference to target, so the view no longer holds the
		// fragment.
		view2131231514.setOnClickListener(null);
		view2131231514 = null;

		this.target = null;
	}
}
