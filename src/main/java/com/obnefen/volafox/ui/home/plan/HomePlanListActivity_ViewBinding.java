/*
 * Binds HomePlanListActivity's ViewPager and attaches a debouncing click listener on the floating
 * button that calls the activity's onClick. unbind removes the listener, clears the references and
 * may only be called once.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class HomePlanListActivity_ViewBinding<T extends HomePlanListActivity> implements Unbinder {
  protected T target;

  private View fabView;

  @UiThread
  public HomePlanListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.planViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_plan, "field 'planViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.planViewPager = null;

    // Removing the listener drops its reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}
