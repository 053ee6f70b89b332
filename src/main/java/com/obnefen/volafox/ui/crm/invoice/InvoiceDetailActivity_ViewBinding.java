/*
 * Binds InvoiceDetailActivity's annotated view fields to views in a given source view. The
 * constructor looks up each id, assigns it to the matching target field, and gives the overflow
 * icon a debounced click listener that calls target.onClick. unbind reverses this: it nulls every
 * field, detaches that listener and drops the target, and calling it a second time throws.
 */
package com.obnefen.volafox.ui.crm.invoice;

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

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  /**
   * The target is non-null from construction until unbind; null marks that bindings were cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewToolbarIvMore;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in that error.
    target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
    View view;
    // Looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mToolbarIvMore' and method 'onClick'");
    target.mToolbarIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mToolbarIvMore'", ImageView.class);
    viewToolbarIvMore = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, and it forwards
    // accepted clicks to onClick.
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
    target.mTvInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_invoice_number, "field 'mTvInvoiceNumber'", TextView.class);
    target.mTvInvoiceOwner = Utils.findRequiredViewAsType(source, R.id.tv_invoice_owner, "field 'mTvInvoiceOwner'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
    target.mFieldInvoice = Utils.findRequiredViewAsType(source, R.id.invoice_info_field, "field 'mFieldInvoice'", LinearLayout.class);
    target.linInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.lin_invoice_title, "field 'linInvoiceTitle'", LinearLayout.class);
    target.linApplyTitle = Utils.findRequiredViewAsType(source, R.id.lin_apply_title, "field 'linApplyTitle'", LinearLayout.class);
    target.tvEditInvoice = Utils.findRequiredViewAsType(source, R.id.tv_edit_invoice, "field 'tvEditInvoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTvTitle = null;
    target.mToolbarIvMore = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvInvoiceNumber = null;
    target.mTvInvoiceOwner = null;
    target.mFieldLayout = null;
    target.mFieldInvoice = null;
    target.linInvoiceTitle = null;
    target.linApplyTitle = null;
    target.tvEditInvoice = null;

    // Detaching the listener stops the view from holding a reference to the activity.
    viewToolbarIvMore.setOnClickListener(null);
    viewToolbarIvMore = null;

    this.target = null;
  }
}
