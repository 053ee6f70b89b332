/*
 * The constructor looks up each required view in the source hierarchy, casts it to the field's
 * type and stores it on the target, in the order the fields are listed. The four clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's fields are cleared. Each listener is butterknife's debouncing listener, which ignores
 * rapid repeat clicks. The binding is made once, and unbind may be called only once.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * Binds the layout views onto CheckSettingActivity's fields and sends the clicks on the plan, the
 * address and Wi-Fi add rows and the participant row to its onClick. unbind undoes all of it.
 */
public class CheckSettingActivity_ViewBinding<T extends CheckSettingActivity> implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These hold the clickable views independently of the target's fields, so their listeners can
   * still be removed after those fields are nulled.
   */
  private View viewTvCase;

  private View viewLinContinueAddress;

  private View viewLinContinueWifi;

  private View viewSelPersonRl;

  @UiThread
  public CheckSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_case, "field 'tvCase' and method 'onClick'");
    // castView fails with a message naming the field if the view is not a TextView.
    target.tvCase = Utils.castView(view, R.id.tv_case, "field 'tvCase'", TextView.class);
    viewTvCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four handlers call the same onClick, so that method must tell the views apart by v's
        // id.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, and is used for views that
    // have no click handler.
    target.tvJoinPerson = Utils.findRequiredViewAsType(source, R.id.tv_join_person, "field 'tvJoinPerson'", TextView.class);
    target.recycleAddress = Utils.findRequiredViewAsType(source, R.id.recycle_address, "field 'recycleAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_continue_address, "field 'linContinueAddress' and method 'onClick'");
    target.linContinueAddress = Utils.castView(view, R.id.lin_continue_address, "field 'linContinueAddress'", LinearLayout.class);
    viewLinContinueAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycleWifi = Utils.findRequiredViewAsType(source, R.id.recycle_wifi, "field 'recycleWifi'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_continue_wifi, "field 'linContinueWifi' and method 'onClick'");
    target.linContinueWifi = Utils.castView(view, R.id.lin_continue_wifi, "field 'linContinueWifi'", LinearLayout.class);
    viewLinContinueWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sel_person_rl, "field 'selPersonRl' and method 'onClick'");
    target.selPersonRl = Utils.castView(view, R.id.sel_person_rl, "field 'selPersonRl'", RelativeLayout.class);
    viewSelPersonRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAddressSetting = Utils.findRequiredViewAsType(source, R.id.ll_address_setting, "field 'llAddressSetting'", LinearLayout.class);
    target.llWifiSetting = Utils.findRequiredViewAsType(source, R.id.ll_wifi_setting, "field 'llWifiSetting'", LinearLayout.class);
    // line is stored as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so calling unbind twice ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.tvCase = null;
    target.tvJoinPerson = null;
    target.recycleAddress = null;
    target.linContinueAddress = null;
    target.recycleWifi = null;
    target.linContinueWifi = null;
    target.selPersonRl = null;
    target.llAddressSetting = null;
    target.llWifiSetting = null;
    target.line = null;

    // Each anonymous listener captures the target, so it is removed to break the link from the
    // view back to the activity.
    viewTvCase.setOnClickListener(null);
    viewTvCase = null;
    viewLinContinueAddress.setOnClickListener(null);
    viewLinContinueAddress = null;
    viewLinContinueWifi.setOnClickListener(null);
    viewLinContinueWifi = null;
    viewSelPersonRl.setOnClickListener(null);
    viewSelPersonRl = null;

    this.target = null;
  }
}
