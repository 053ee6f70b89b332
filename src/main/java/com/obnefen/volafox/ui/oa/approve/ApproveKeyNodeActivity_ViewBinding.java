/*
 * Binds the recycler_view view of an ApproveKeyNodeActivity into its mRecyclerView field and
 * clears it again on unbind; the constructor fails if the layout lacks that view.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ApproveKeyNodeActivity_ViewBinding<T extends ApproveKeyNodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApproveKeyNodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
