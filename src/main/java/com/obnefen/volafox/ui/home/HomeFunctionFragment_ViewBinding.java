package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * Binds the function fragment's title and grid fields by id, and clears them on unbind. The
 * ButterKnife lookups throw if either view is missing from the layout or has the wrong type.
 */
public class HomeFunctionFragment_ViewBinding<T extends HomeFunctionFragment> implements Unbinder {

	protected T target;

	@UiThread
	public HomeFunctionFragment_ViewBinding(T target, View source) {
		this.target = target;
		target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", TextView.class);
		target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Calling unbind a second time finds target already null and throws.
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target.tbToolbar = null;
		target.recycle = null;

		this.target = null;
	}
}
