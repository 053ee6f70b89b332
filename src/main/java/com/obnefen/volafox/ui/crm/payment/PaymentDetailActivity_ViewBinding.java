/*
 * Connects PaymentDetailActivity's view fields and click handlers to its inflated layout. The
 * constructor looks up each required view in source by id and assigns it to the matching field on
 * target. A missing view causes an error naming the quoted field description. toolbar_ib_stop and
 * base_info_rlayout both send clicks through a DebouncingOnClickListener to target.onClick. unbind
 * undoes all of this and clears target, so a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.order.OrderPaymentCircleView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class PaymentDetailActivity_ViewBinding<T extends PaymentDetailActivity> implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners set here.
   */
  private View stopButtonView;
  private View baseInfoView;

  @UiThread
  public PaymentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    target.mPaymentDetailCircleView = Utils.findRequiredViewAsType(source, R.id.payment_circle_view, "field 'mPaymentDetailCircleView'", OrderPaymentCircleView.class);
    target.mTvOrderMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_money_title, "field 'mTvOrderMoneyTitle'", TextView.class);
    target.mTvOrderMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_order_money_value, "field 'mTvOrderMoneyValue'", TextView.class);
    target.mTvReceivedMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_received_money_title, "field 'mTvReceivedMoneyTitle'", TextView.class);
    target.mTvReceivedMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_received_money_value, "field 'mTvReceivedMoneyValue'", TextView.class);
    target.mTvNoPaymentMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_payment_money_title, "field 'mTvNoPaymentMoneyTitle'", TextView.class);
    target.mTvNoPaymentMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_no_payment_money_value, "field 'mTvNoPaymentMoneyValue'", TextView.class);
    target.mTvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'mTvCustomer'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderOwner = Utils.findRequiredViewAsType(source, R.id.tv_order_owner, "field 'mTvOrderOwner'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    View view;
    // One lookup serves both the tvStop field and its click listener, so the view is cast
    // separately instead of being found twice.
    view = Utils.findRequiredView(source, R.id.toolbar_ib_stop, "field 'tvStop' and method 'onClick'");
    target.tvStop = Utils.castView(view, R.id.toolbar_ib_stop, "field 'tvStop'", ImageButton.class);
    stopButtonView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // This view has no field on target; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.base_info_rlayout, "method 'onClick'");
    baseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mPaymentDetailCircleView = null;
    target.mTvOrderMoneyTitle = null;
    target.mTvOrderMoneyValue = null;
    target.mTvReceivedMoneyTitle = null;
    target.mTvReceivedMoneyValue = null;
    target.mTvNoPaymentMoneyTitle = null;
    target.mTvNoPaymentMoneyValue = null;
    target.mTvCustomer = null;
    target.mTvOrderNumber = null;
    target.mTvOrderOwner = null;
    target.mRecyclerView = null;
    target.tvStop = null;
    target.fab = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released target.
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;

    this.target = null;
  }
}
