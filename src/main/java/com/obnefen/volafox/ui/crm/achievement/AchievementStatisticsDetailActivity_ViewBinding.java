/*
 * Binds six views of the statistics detail screen onto fields of its target activity at
 * construction, then sets them back to null on unbind, so each binding instance can be used only
 * once.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class AchievementStatisticsDetailActivity_ViewBinding<T extends AchievementStatisticsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AchievementStatisticsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has another type, so the layout and the field types must stay in step.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycle'", LRecyclerView.class);
    target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
    target.tvLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_left_label, "field 'tvLeftLabel'", TextView.class);
    target.tvLeftValue = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tvLeftValue'", TextView.class);
    target.tvRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_right_label, "field 'tvRightLabel'", TextView.class);
    target.tvRightValue = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tvRightValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the target reference is cleared at
    // the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.noDataLlayout = null;
    target.tvLeftLabel = null;
    target.tvLeftValue = null;
    target.tvRightLabel = null;
    target.tvRightValue = null;

    // Dropping the target reference stops the binding from keeping the activity reachable, and it
    // marks this binding as spent.
    this.target = null;
  }
}
