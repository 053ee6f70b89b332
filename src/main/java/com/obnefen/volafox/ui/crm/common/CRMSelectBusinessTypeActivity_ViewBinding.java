/*
 * Binds the activity's recyclerView field to the R.id.recycler_view view found in the given
 * source, and clears that field again on unbind.
 */
package com.obnefen.volafox.ui.crm.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CRMSelectBusinessTypeActivity_ViewBinding<T extends CRMSelectBusinessTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CRMSelectBusinessTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source has no such id or the view is not a RecyclerView; the field name is
    // used in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
