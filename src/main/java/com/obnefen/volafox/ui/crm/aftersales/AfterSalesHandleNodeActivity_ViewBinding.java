/*
 * Copies the views with IDs ll_stage and recycler_view from the source view into the activity's
 * fields. unbind sets those fields and the target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AfterSalesHandleNodeActivity_ViewBinding<T extends AfterSalesHandleNodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSalesHandleNodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws when the view is missing or has another type;
    // the quoted field name is used in that error message.
    target.llStage = Utils.findRequiredViewAsType(source, R.id.ll_stage, "field 'llStage'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llStage = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
