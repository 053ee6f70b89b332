/*
 * Binds the check-in screen's views to fields on the activity and sends taps on four of them to
 * the activity's single onClick method. The constructor looks up each view by resource id in the
 * given root, casts it to the field's type and stores it on the target. For the four clickable
 * views it also keeps its own reference, so unbind can detach their listeners. Construct it once
 * the layout exists and call unbind exactly once. A second unbind throws, and the activity's bound
 * fields are null afterwards.
 */
package com.obnefen.volafox.ui.oa.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CheckInActivity_ViewBinding<T extends CheckInActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here as well as on the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View viewIvBack;

  private View viewTvMenu;

  private View viewTvSettingAlright;

  private View viewIvMenu;

  @UiThread
  public CheckInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is only used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Butterknife's debouncing listener drops a further tap that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same onClick with the tapped view, so the activity has
        // to tell them apart itself.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    viewTvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call
    // and throws on a missing id or wrong type.
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvCurrentWeekday = Utils.findRequiredViewAsType(source, R.id.tv_current_weekday, "field 'tvCurrentWeekday'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvNotSetting = Utils.findRequiredViewAsType(source, R.id.tv_not_setting, "field 'tvNotSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_alright, "field 'tvSettingAlright' and method 'onClick'");
    target.tvSettingAlright = Utils.castView(view, R.id.tv_setting_alright, "field 'tvSettingAlright'", TextView.class);
    viewTvSettingAlright = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linNotSetting = Utils.findRequiredViewAsType(source, R.id.lin_not_setting, "field 'linNotSetting'", LinearLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field vpCheck is bound from the id viewpager, so the field name and the id differ here.
    target.vpCheck = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpCheck'", ViewPager.class);
    target.topLay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'topLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvMenu = null;
    target.tvCurrentDate = null;
    target.tvCurrentWeekday = null;
    target.tvCheckTime = null;
    target.tvNotSetting = null;
    target.tvSettingAlright = null;
    target.linNotSetting = null;
    target.recycle = null;
    target.rlCheck = null;
    target.tvEmptyDes = null;
    target.ivMenu = null;
    target.vpCheck = null;
    target.topLay = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // holds the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMenu.setOnClickListener(null);
    viewTvMenu = null;
    viewTvSettingAlright.setOnClickListener(null);
    viewTvSettingAlright = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;

    // Cleared last so that a later unbind call hits the guard above.
    this.target = null;
  }
}
