/*
 * Connects OrderDetailActivity's bound fields and its onClick handler to the inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it on
 * target, and it attaches click listeners to the more button and the payment-record row, keeping
 * both views. unbind reverses this: it nulls every field, detaches both listeners and drops
 * target, so a second call throws.
 */
package com.obnefen.volafox.ui.crm.order;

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
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View viewRemitRecordLayout;

  private View viewToolbarIvMore;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    // Found and cast as two separate steps because the same view also gets a click listener; the
    // description string is used in the error message when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mIvMore'", ImageView.class);
    viewToolbarIvMore = view;
    // Forwards to the activity's onClick; ButterKnife's debouncing listener ignores further clicks
    // that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderOwner = Utils.findRequiredViewAsType(source, R.id.tv_order_owner, "field 'mTvOrderOwner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remit_record_layout, "field 'mRemitRecordLayout' and method 'onClick'");
    target.mRemitRecordLayout = Utils.castView(view, R.id.remit_record_layout, "field 'mRemitRecordLayout'", CommonDetailItem.class);
    viewRemitRecordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mAppBarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvOrderNumber = null;
    target.mTvOrderOwner = null;
    target.mRemitRecordLayout = null;
    target.mFieldLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewToolbarIvMore.setOnClickListener(null);
    viewToolbarIvMore = null;
    viewRemitRecordLayout.setOnClickListener(null);
    viewRemitRecordLayout = null;

    this.target = null;
  }
}
