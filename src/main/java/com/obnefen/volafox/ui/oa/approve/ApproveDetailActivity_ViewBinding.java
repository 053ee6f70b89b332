/*
 * Connects ApproveDetailActivity's annotated views and click handler to the views under source.
 * The constructor assigns the more icon and the field layout to the target. It routes clicks on
 * the more icon and on the process link through debouncing listeners to target.onClick. unbind
 * clears those fields and listeners, and it can run only once.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ApproveDetailActivity_ViewBinding<T extends ApproveDetailActivity> implements Unbinder {
  protected T target;

  private View moreButtonView;
  private View processMoreView;

  @UiThread
  public ApproveDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore' and method 'onClick'");
    target.mToolbarIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
    this.moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_process_more, "method 'onClick'");
    this.processMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarIvMore = null;
    target.mFieldLayout = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the target
    // activity.
    this.moreButtonView.setOnClickListener(null);
    this.moreButtonView = null;
    this.processMoreView.setOnClickListener(null);
    this.processMoreView = null;

    this.target = null;
  }
}
