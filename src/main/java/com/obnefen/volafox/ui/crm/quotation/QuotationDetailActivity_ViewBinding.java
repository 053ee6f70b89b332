/*
 * Connects QuotationDetailActivity's annotated view fields to views found by id inside a source
 * view, and routes clicks on the more icon and the relation-order row to the activity's onClick.
 * Each lookup is required, so the constructor can run only after the layout holding those ids
 * exists. unbind undoes the work by clearing every field and both click listeners, and can succeed
 * only once per instance.
 */
package com.obnefen.volafox.ui.crm.quotation;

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

/**
 * Generic over T so that the same bindings apply to subclasses of the activity.
 */
public class QuotationDetailActivity_ViewBinding<T extends QuotationDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View viewRelationOrderList;

  private View viewToolbarIvMore;

  @UiThread
  public QuotationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when an id is missing or its view has
    // the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    // The more icon is looked up as a plain View, so the same reference can be cast into mIvMore
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mIvMore'", ImageView.class);
    viewToolbarIvMore = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvQuotationNumber = Utils.findRequiredViewAsType(source, R.id.tv_quotation_number, "field 'mTvQuotationNumber'", TextView.class);
    target.mTvQuotationOwner = Utils.findRequiredViewAsType(source, R.id.tv_quotation_owner, "field 'mTvQuotationOwner'", TextView.class);
    target.mTvQuotationTitle = Utils.findRequiredViewAsType(source, R.id.tv_quotation_money_title, "field 'mTvQuotationTitle'", TextView.class);
    target.mTvQuotationMoney = Utils.findRequiredViewAsType(source, R.id.tv_quotation_money, "field 'mTvQuotationMoney'", TextView.class);
    target.mTvPredictTitle = Utils.findRequiredViewAsType(source, R.id.tv_predict_money_title, "field 'mTvPredictTitle'", TextView.class);
    target.mTvPredictMoney = Utils.findRequiredViewAsType(source, R.id.tv_predict_money, "field 'mTvPredictMoney'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relation_order_list, "field 'relationOrder' and method 'onClick'");
    target.relationOrder = Utils.castView(view, R.id.relation_order_list, "field 'relationOrder'", CommonDetailItem.class);
    viewRelationOrderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mAppBarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvQuotationNumber = null;
    target.mTvQuotationOwner = null;
    target.mTvQuotationTitle = null;
    target.mTvQuotationMoney = null;
    target.mTvPredictTitle = null;
    target.mTvPredictMoney = null;
    target.mFieldLayout = null;
    target.relationOrder = null;

    // The listeners capture target, so they are removed before the references are dropped, and the
    // views then no longer reach the activity.
    viewToolbarIvMore.setOnClickListener(null);
    viewToolbarIvMore = null;
    viewRelationOrderList.setOnClickListener(null);
    viewRelationOrderList = null;

    this.target = null;
  }
}
