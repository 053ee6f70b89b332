/*
 * Binds the detail screen's views from a source view onto the activity's fields and wires the
 * toolbar's more icon to the activity's onClick. The constructor fills every field with a required
 * lookup, so a missing id or a wrong view type fails at bind time rather than later. unbind
 * reverses this: it nulls the same fields, removes the click listener kept in moreView and drops
 * the target, so it can run once per binding.
 */
package com.obnefen.volafox.ui.crm.legoform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class LegoFormDetailActivity_ViewBinding<T extends LegoFormDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the more icon.
   */
  private View moreView;

  @UiThread
  public LegoFormDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore' and method 'onClick'");
    target.mToolbarIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
    moreView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvCustomNumber = Utils.findRequiredViewAsType(source, R.id.tv_custom_number, "field 'mTvCustomNumber'", TextView.class);
    target.mTvCustomOwner = Utils.findRequiredViewAsType(source, R.id.tv_custom_owner, "field 'mTvCustomOwner'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was cleared, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTvTitle = null;
    target.mToolbarIvMore = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvCustomNumber = null;
    target.mTvCustomOwner = null;
    target.mFieldLayout = null;

    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
