/*
 * Binds the achievement screen's two filter text views and its list view onto the activity. Clicks
 * on both filter views go through debounced listeners into the activity's single onClick method,
 * which receives the tapped view. unbind undoes the binding and may run only once per binding
 * object.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AchievementActivity_ViewBinding<T extends AchievementActivity> implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept here so unbind can still reach the view to detach its listener after the activity field
   * has been nulled.
   */
  private View dateFilterView;

  private View deptFilterView;

  @UiThread
  public AchievementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both filter views
    // and the list.
    view = Utils.findRequiredView(source, R.id.tv_date_filter, "field 'tvDateFilter' and method 'onClick'");
    target.tvDateFilter = Utils.castView(view, R.id.tv_date_filter, "field 'tvDateFilter'", TextView.class);
    dateFilterView = view;
    // Debouncing ignores further taps that arrive before the current click is handled. Both
    // filters call the same target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dept_filter, "field 'tvDeptFilter' and method 'onClick'");
    target.tvDeptFilter = Utils.castView(view, R.id.tv_dept_filter, "field 'tvDeptFilter'", TextView.class);
    deptFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateFilter = null;
    target.tvDeptFilter = null;
    target.recycle = null;

    // Clearing the listener drops the anonymous listener, which holds a reference back to the
    // activity.
    dateFilterView.setOnClickListener(null);
    dateFilterView = null;
    deptFilterView.setOnClickListener(null);
    deptFilterView = null;
  }
}
