/*
 * Connects the @BindView fields of VisitRecordDetailActivity to views in a given root. The
 * constructor looks up each id under source and assigns the view to the matching field of target.
 * unbind sets those same fields back to null and drops the target, so a second call throws. Views
 * that the activity finds with findTypedView are neither set nor cleared here.
 */
package com.obnefen.volafox.ui.visit.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class VisitRecordDetailActivity_ViewBinding<T extends VisitRecordDetailActivity> implements Unbinder {
  /**
   * Kept until unbind; null marks that the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public VisitRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
    target.mToolbarIvMore = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.tvPlanOwner = Utils.findRequiredViewAsType(source, R.id.tv_plan_owner, "field 'tvPlanOwner'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The line field is a plain View, so it is looked up without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvSignOutDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_date, "field 'tvSignOutDate'", TextView.class);
    target.tvSignOutTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'", TextView.class);
    target.tvSignInDisplay = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_display, "field 'tvSignInDisplay'", TextView.class);
    target.tvSignOutDisplay = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_display, "field 'tvSignOutDisplay'", TextView.class);
    target.linSign = Utils.findRequiredViewAsType(source, R.id.lin_sign, "field 'linSign'", LinearLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.tvSignDatetime = Utils.findRequiredViewAsType(source, R.id.tv_sign_datetime, "field 'tvSignDatetime'", TextView.class);
    target.tvSignInAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_address, "field 'tvSignInAddress'", TextView.class);
    target.tvSignInAddressOther = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_address_other, "field 'tvSignInAddressOther'", TextView.class);
    target.tvSignStay = Utils.findRequiredViewAsType(source, R.id.tv_sign_stay, "field 'tvSignStay'", TextView.class);
    target.tvSignOuAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_address, "field 'tvSignOuAddress'", TextView.class);
    // llMark is bound here and gets its click listener later in the activity's initViews, so
    // binding must happen before that call.
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise repeat the clearing on a target that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the activity must not touch these
    // views after unbind.
    target.mToolbarTvTitle = null;
    target.mToolbarIvMore = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.tvPlanTime = null;
    target.tvPlanOwner = null;
    target.mFieldLayout = null;
    target.tvLeft = null;
    target.line = null;
    target.tvRight = null;
    target.flLeft = null;
    target.flRight = null;
    target.tvSignDate = null;
    target.tvSignTime = null;
    target.tvSignOutDate = null;
    target.tvSignOutTime = null;
    target.tvSignInDisplay = null;
    target.tvSignOutDisplay = null;
    target.linSign = null;
    target.rlSign = null;
    target.tvSignDatetime = null;
    target.tvSignInAddress = null;
    target.tvSignInAddressOther = null;
    target.tvSignStay = null;
    target.tvSignOuAddress = null;
    target.llMark = null;

    // Clearing target makes any later unbind call hit the guard above.
    this.target = null;
  }
}
