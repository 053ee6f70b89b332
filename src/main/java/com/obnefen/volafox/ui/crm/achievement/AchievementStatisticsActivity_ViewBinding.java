/*
 * Looks up the statistics screen's list and its no-data/error page in the inflated layout and
 * assigns both to the activity. unbind nulls both fields and throws if it is called a second time.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class AchievementStatisticsActivity_ViewBinding<T extends AchievementStatisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AchievementStatisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing, so the layout must contain both views.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above.
    this.target = null;

    target.recycle = null;
    target.noDataLlayout = null;
  }
}
