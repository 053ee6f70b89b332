/*
 * Binds CheckDeptFragment's recycle field to its RecyclerView at construction and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CheckDeptFragment_ViewBinding<T extends CheckDeptFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CheckDeptFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source has no view with R.id.recycle, and the message names the field.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;

    this.target = null;
  }
}
