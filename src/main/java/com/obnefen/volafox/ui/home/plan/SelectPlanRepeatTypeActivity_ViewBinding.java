/*
 * Butter Knife binding for SelectPlanRepeatTypeActivity. The constructor finds recycler_view in
 * the source view and assigns it to the activity's recyclerView, and the lookup fails if that view
 * is missing or of the wrong type. unbind clears the field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SelectPlanRepeatTypeActivity_ViewBinding<T extends SelectPlanRepeatTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPlanRepeatTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
