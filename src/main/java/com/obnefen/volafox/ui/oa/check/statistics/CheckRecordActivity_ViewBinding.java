/*
 * Connects CheckRecordActivity's view fields to views found under a source view and sends clicks
 * on the head image, date label and both mode toggles to the activity's onClick. The constructor
 * fills the fields and attaches listeners, and unbind reverses both. The four clickable views are
 * kept so unbind can detach their listeners later.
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

public class CheckRecordActivity_ViewBinding<T extends CheckRecordActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these four fields holds a clickable view, so unbind can remove its listener.
   */
  private View headView;

  private View dateView;

  private View monthView;

  private View dayView;

  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * field null.
   */
  @UiThread
  public CheckRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view serves as both the ivHead field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    headView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so one tap cannot trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // recycle, monthDayLl and tvName are fields only, so they get no listener and no kept
    // reference.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.monthDayLl = Utils.findRequiredViewAsType(source, R.id.month_day_ll, "field 'monthDayLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_month, "field 'linMonth' and method 'onClick'");
    target.linMonth = Utils.castView(view, R.id.lin_month, "field 'linMonth'", LinearLayout.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_day, "field 'linDay' and method 'onClick'");
    target.linDay = Utils.castView(view, R.id.lin_day, "field 'linDay'", LinearLayout.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields stops it from holding views after unbind.
    target.ivHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.recycle = null;
    target.monthDayLl = null;
    target.linMonth = null;
    target.linDay = null;

    // Listeners are removed before the references are dropped; once a field is null its listener
    // could no longer be reached.
    headView.setOnClickListener(null);
    headView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    dayView.setOnClickListener(null);
    dayView = null;

    // Cleared last; this is the value the guard above checks on a repeat call.
    this.target = null;
  }
}
