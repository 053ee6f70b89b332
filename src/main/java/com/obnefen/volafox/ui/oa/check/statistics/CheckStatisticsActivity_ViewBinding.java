/*
 * Binds the activity's views and click handlers in ButterKnife style. The constructor looks up
 * each required id in source and casts it into the matching field of target. For lin_month,
 * lin_day and tv_date it also attaches a debouncing listener that routes to target.onClick. unbind
 * reverses this by nulling the fields and removing those three listeners, and it can run only
 * once.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CheckStatisticsActivity_ViewBinding<T extends CheckStatisticsActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View linMonthClick;

  private View linDayClick;

  private View tvDateClick;

  @UiThread
  public CheckStatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must already be set.
    View view = Utils.findRequiredView(source, R.id.lin_month, "field 'linMonth' and method 'onClick'");
    target.linMonth = Utils.castView(view, R.id.lin_month, "field 'linMonth'", LinearLayout.class);
    linMonthClick = view;
    // Debouncing ignores a repeat click that arrives before the previous one is processed, so
    // rapid taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_day, "field 'linDay' and method 'onClick'");
    target.linDay = Utils.castView(view, R.id.lin_day, "field 'linDay'", LinearLayout.class);
    linDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTipRange = Utils.findRequiredViewAsType(source, R.id.tv_tip_range, "field 'tvTipRange'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.monthDayLl = Utils.findRequiredViewAsType(source, R.id.month_day_ll, "field 'monthDayLl'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvCheckCase = Utils.findRequiredViewAsType(source, R.id.tv_check_case, "field 'tvCheckCase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.linMonth = null;
    target.linDay = null;
    target.tvTipRange = null;
    target.tvName = null;
    target.tvDate = null;
    target.recycle = null;
    target.monthDayLl = null;
    target.ivHead = null;
    target.tvCheckCase = null;

    // The fields are already null here, so the listeners are removed through these saved view
    // references.
    linMonthClick.setOnClickListener(null);
    linMonthClick = null;
    linDayClick.setOnClickListener(null);
    linDayClick = null;
    tvDateClick.setOnClickListener(null);
    tvDateClick = null;

    this.target = null;
  }
}
