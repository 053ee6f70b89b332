/*
 * Looks up the required RecyclerView for SelectStageActivity's recycle field when constructed and
 * clears it on unbind; a second unbind throws IllegalStateException because the first one nulls
 * target.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SelectStageActivity_ViewBinding <T extends SelectStageActivity> implements Unbinder {

	protected T target;

	@UiThread
    public SelectStageActivity_ViewBinding(T target, View source) {
        this.target = target;

		// findRequiredViewAsType both finds R.id.recycle and checks that it is a RecyclerView.
		target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recycle = null;

		this.target = null;
	}
}
