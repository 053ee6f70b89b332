/*
 * Fills the activity's view fields from a root view and routes clicks on the overflow button to
 * target.onClick, then undoes both in unbind. The constructor looks up each view by id; every
 * lookup is required, so a view missing from the layout, or of the wrong type, fails binding at
 * once. unbind nulls every field, detaches the listener and clears target, so a second call
 * throws.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * The type parameter lets a subclass of the activity use this binding and still get its own type
 * as target.
 */
public class VisitPlanDetailActivity_ViewBinding<T extends VisitPlanDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewToolbarIvMore;

  @UiThread
  public VisitPlanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // get the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore' and method 'onClick'");
    target.mToolbarIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
    viewToolbarIvMore = view;
    // Routes taps to onClick while ignoring a repeat tap that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.top_tv_address, "field 'mTvAddress'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_date, "field 'tvPlanDate'", TextView.class);
    target.tvVisitTarget = Utils.findRequiredViewAsType(source, R.id.tv_visit_target, "field 'tvVisitTarget'", TextView.class);
    target.tvVisitLastdate = Utils.findRequiredViewAsType(source, R.id.tv_visit_lastdate, "field 'tvVisitLastdate'", TextView.class);
    target.tvAddDate = Utils.findRequiredViewAsType(source, R.id.tv_add_date, "field 'tvAddDate'", TextView.class);
    target.tvVisitRecord = Utils.findRequiredViewAsType(source, R.id.tv_visit_record, "field 'tvVisitRecord'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Bound as a plain View with no cast, because the field's type is View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvSignOutTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'", TextView.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails here instead of touching a
    // cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTvTitle = null;
    target.mToolbarIvMore = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvAddress = null;
    target.mFieldLayout = null;
    target.tvOwner = null;
    target.tvPlanDate = null;
    target.tvVisitTarget = null;
    target.tvVisitLastdate = null;
    target.tvAddDate = null;
    target.tvVisitRecord = null;
    target.tvLeft = null;
    target.line = null;
    target.tvRight = null;
    target.tvSignTime = null;
    target.tvSignOutTime = null;
    target.flLeft = null;
    target.flRight = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    viewToolbarIvMore.setOnClickListener(null);
    viewToolbarIvMore = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
