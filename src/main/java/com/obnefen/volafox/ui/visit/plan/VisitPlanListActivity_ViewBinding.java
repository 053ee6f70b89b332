/*
 * Assigns the activity's seven annotated view fields from views found by id in the source view,
 * failing if a required view is missing or of the wrong type. unbind nulls those fields and the
 * target reference, so a second call throws.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class VisitPlanListActivity_ViewBinding<T extends VisitPlanListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VisitPlanListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description so that a missing or mistyped view fails with an
    // error naming that field.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.re_clickLative = Utils.findRequiredViewAsType(source, R.id.re_clickLative, "field 're_clickLative'", RelativeLayout.class);
    target.vp_calendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
    target.linear_list = Utils.findRequiredViewAsType(source, R.id.linear_list, "field 'linear_list'", LinearLayout.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", ImageView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_date = null;
    target.re_clickLative = null;
    target.vp_calendar = null;
    target.linear_list = null;
    target.btnChange = null;
    target.tv_today = null;
    target.fab = null;

    this.target = null;
  }
}
