/*
 * Binds DeliveryProductListActivity's view fields with ButterKnife: the constructor looks up each
 * required view by id in source and assigns it to the target, and unbind clears those fields and
 * the target.
 */
package com.obnefen.volafox.ui.crm.delivery.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class DeliveryProductListActivity_ViewBinding<T extends DeliveryProductListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliveryProductListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.tvSumCount = null;
    target.tvSumPrice = null;

    this.target = null;
  }
}
