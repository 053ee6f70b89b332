/*
 * Connects SelectPersonActivity's annotated fields to views in the inflated layout and sends
 * clicks on five of them to its onClick. The constructor looks up each required view, casts it to
 * the field's type and keeps the clickable ones in private fields. unbind nulls the activity
 * fields, detaches the click listeners and clears target, so it can succeed only once.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SelectPersonActivity_ViewBinding <T extends SelectPersonActivity> implements Unbinder {

	protected T target;
	private View viewBack;
	private View viewDept;
	private View viewTab1;
	private View viewTab2;
	private View viewSure;

	/**
	 * Utils.findRequiredView fails with the given description when an id is missing from source,
	 * so a layout lacking any of these ids stops binding at that view.
	 */
	@UiThread
    public SelectPersonActivity_ViewBinding(final T target, View source) {
        this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		viewBack = view;
		// The debouncing listener drops rapid repeat clicks, then calls target.onClick, which
		// branches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onClick'");
		target.tvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
		viewTab1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onClick'");
		target.tvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
		viewTab2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_dept, "field 'ivDept' and method 'onClick'");
		target.ivDept = Utils.castView(view, R.id.iv_dept, "field 'ivDept'", ImageView.class);
		viewDept = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// tvSelectCount, header and tvTitle get no listener: the activity only updates their text
		// or visibility, or uses header as the popup anchor.
		target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
		target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
		viewSure = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivBack = null;
		target.tvTab1 = null;
		target.tvTab2 = null;
		target.ivDept = null;
		target.tvSelectCount = null;
		target.btnSure = null;
		target.header = null;
		target.tvTitle = null;

		// Detaching the listeners stops the held views from calling into the activity after
		// unbind.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewTab1.setOnClickListener(null);
		viewTab1 = null;
		viewTab2.setOnClickListener(null);
		viewTab2 = null;
		viewDept.setOnClickListener(null);
		viewDept = null;
		viewSure.setOnClickListener(null);
		viewSure = null;

		this.target = null;
	}
}
