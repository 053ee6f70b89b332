/*
 * Connects CustomerDetailsActivity to its views and later disconnects it. The constructor assigns
 * the title, the owner text and the more icon into the target's fields and attaches debounced
 * click listeners. unbind nulls those fields and removes the listeners, so the views no longer
 * reference the activity.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * Binds the title, the owner text and the more icon, and routes the more icon and the details link
 * to onClick.
 */
public class CustomerDetailsActivity_ViewBinding<T extends CustomerDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View moreView;

  private View detailsView;

  @UiThread
  public CustomerDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'title'", TextView.class);
    target.tvContractOwner = Utils.findRequiredViewAsType(source, R.id.tv_contract_owner, "field 'tvContractOwner'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, so these views must exist in
    // the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mIvMore'", ImageView.class);
    moreView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, which stops a double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_tv_details, "method 'onClick'");
    detailsView = view;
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvContractOwner = null;
    target.mIvMore = null;

    moreView.setOnClickListener(null);
    moreView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;

    this.target = null;
  }
}
