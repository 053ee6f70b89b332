/*
 * Assigns ConsigneeListOptionActivity's recycle field from the source view hierarchy and clears it
 * on unbind.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ConsigneeListOptionActivity_ViewBinding<T extends ConsigneeListOptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConsigneeListOptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a RecyclerView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;

    this.target = null;
  }
}
