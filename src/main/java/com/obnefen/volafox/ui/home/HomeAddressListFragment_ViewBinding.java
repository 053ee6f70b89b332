/*
 * Binds the address-list fragment's view fields by id, and clears them all again on unbind. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which throws when a view is missing from the
 * layout or has the wrong type, so the layout must contain all eight ids with matching view
 * classes.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.bubblescroller.BubbleScroller;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class HomeAddressListFragment_ViewBinding<T extends HomeAddressListFragment> implements Unbinder {

	protected T target;

	@UiThread
	public HomeAddressListFragment_ViewBinding(T target, View source) {
		this.target = target;
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", LRecyclerView.class);
		target.bubbleScroller = Utils.findRequiredViewAsType(source, R.id.bubble_scroller, "field 'bubbleScroller'", BubbleScroller.class);
		target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
		target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
		target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
		target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
		target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
		target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// A second unbind finds target already null and throws, so unbind may be called only once
		// per binding.
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target.recycler = null;
		target.bubbleScroller = null;
		target.searchLayout = null;
		target.toolbarLayout = null;
		target.tbToolbar = null;
		target.etSearch = null;
		target.searchCancel = null;
		target.flTop = null;

		this.target = null;
	}
}
