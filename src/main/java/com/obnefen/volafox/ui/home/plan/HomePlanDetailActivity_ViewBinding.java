/*
 * Binds the five TextViews of HomePlanDetailActivity from a root view by id, failing at once if
 * one is missing or of the wrong type. unbind clears them and can only be called once.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class HomePlanDetailActivity_ViewBinding<T extends HomePlanDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomePlanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.item_plan_do_time = Utils.findRequiredViewAsType(source, R.id.item_plan_do_time, "field 'item_plan_do_time'", TextView.class);
    target.item_plan_warn_time = Utils.findRequiredViewAsType(source, R.id.item_plan_warn_time, "field 'item_plan_warn_time'", TextView.class);
    target.item_plan_repeat = Utils.findRequiredViewAsType(source, R.id.item_plan_repeat, "field 'item_plan_repeat'", TextView.class);
    target.item_plan_crm_relation = Utils.findRequiredViewAsType(source, R.id.item_plan_crm_relation, "field 'item_plan_crm_relation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.item_plan_do_time = null;
    target.item_plan_warn_time = null;
    target.item_plan_repeat = null;
    target.item_plan_crm_relation = null;

    this.target = null;
  }
}
