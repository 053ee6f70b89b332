/*
 * Binds mRecyclerView of BusinessProcessActivity to R.id.recycler_view and keeps a reference to
 * the activity until unbind clears both. A second unbind throws IllegalStateException, because the
 * first call has already dropped the target.
 */
package com.obnefen.volafox.ui.crm.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class BusinessProcessActivity_ViewBinding<T extends BusinessProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
