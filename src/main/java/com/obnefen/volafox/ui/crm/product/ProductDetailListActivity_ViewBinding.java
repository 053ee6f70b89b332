/*
 * Binds the list view and the two summary text views of the product detail list screen by id, and
 * nulls them in unbind. A missing or mistyped view throws during construction, and a second unbind
 * throws IllegalStateException because target is already null.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ProductDetailListActivity_ViewBinding<T extends ProductDetailListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.tvSumCount = null;
    target.tvSumPrice = null;

    this.target = null;
  }
}
