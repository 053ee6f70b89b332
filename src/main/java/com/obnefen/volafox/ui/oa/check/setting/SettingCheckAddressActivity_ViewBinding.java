/*
 * Wires SettingCheckAddressActivity to its layout. The constructor looks up each required view in
 * the source, writes the typed views into the target's fields and routes every click on five views
 * to the single target.onClick. unbind reverses this by nulling those fields and detaching the
 * listeners. It must be called at most once, after construction; a second call throws.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jiaying.jxtpro.R;

public class SettingCheckAddressActivity_ViewBinding<T extends SettingCheckAddressActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can remove
   * their listeners. viewIvSearch has no target field at all.
   */
  private View viewBtnLocation;

  private View viewBtnExpand;

  private View viewBtnUnExpand;

  private View viewBtnSure;

  private View viewIvSearch;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, so the
   * layout must contain all seven ids with the expected types.
   */
  @UiThread
  public SettingCheckAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mapView and tvLocation are bound as fields only and get no click listener.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    viewBtnLocation = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All five
    // listeners call the same target.onClick, so the activity must tell the buttons apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btnExpand' and method 'onClick'");
    target.btnExpand = Utils.castView(view, R.id.btn_expand, "field 'btnExpand'", ImageView.class);
    viewBtnExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unexpand, "field 'btnUnExpand' and method 'onClick'");
    target.btnUnExpand = Utils.castView(view, R.id.btn_unexpand, "field 'btnUnExpand'", ImageView.class);
    viewBtnUnExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMarkAddress = Utils.findRequiredViewAsType(source, R.id.tv_mark_address, "field 'tvMarkAddress'", TextView.class);
    // The search icon is looked up only to receive clicks; no target field is set for it, so it is
    // reachable later only through viewIvSearch.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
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
    // Guards against a second call: the first call nulls this.target at the end, so calling again
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.btnLocation = null;
    target.btnExpand = null;
    target.btnUnExpand = null;
    target.tvLocation = null;
    target.btnSure = null;
    target.tvMarkAddress = null;

    // Listeners are cleared on the stored views, not the target's fields, which were just nulled
    // above; iv_search is reachable only this way.
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnExpand.setOnClickListener(null);
    viewBtnExpand = null;
    viewBtnUnExpand.setOnClickListener(null);
    viewBtnUnExpand = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    // Clearing target last keeps the null check above valid for any later call.
    this.target = null;
  }
}
