/*
 * Binds the four annotated views of HomePlanListFragment from an inflated layout and clears them
 * again on unbind. The constructor looks up each view by id in source and casts it to the field's
 * type. unbind nulls the same fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class HomePlanListFragment_ViewBinding<T extends HomePlanListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePlanListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.planRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_plan, "field 'planRecycleView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLayout'", CommonLoadingDataPage.class);
    target.tv_seven_day = Utils.findRequiredViewAsType(source, R.id.tv_seven_day, "field 'tv_seven_day'", TextView.class);
    // layout_loading is a plain View, so it needs no type cast.
    target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.planRecycleView = null;
    target.noDataLayout = null;
    target.tv_seven_day = null;
    target.layout_loading = null;

    this.target = null;
  }
}
