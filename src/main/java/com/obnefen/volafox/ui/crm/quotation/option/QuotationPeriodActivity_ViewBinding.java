/*
 * Butter Knife binding: the constructor finds the required RecyclerView in source and stores it in
 * target.recycle. unbind clears that field and the target, so a second call throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.quotation.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class QuotationPeriodActivity_ViewBinding<T extends QuotationPeriodActivity> implements Unbinder {
	protected T target;

	@UiThread
	public QuotationPeriodActivity_ViewBinding(T target, View source) {
		this.target = target;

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
