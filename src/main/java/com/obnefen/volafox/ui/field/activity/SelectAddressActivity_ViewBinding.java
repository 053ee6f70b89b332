/*
 * Wires the map-picker layout into the activity's fields. Clicks from the location, zoom-in,
 * zoom-out and confirm buttons go to onClick(View), which switches on the clicked view's id. Each
 * clickable view is also kept in its own field so unbind can remove its listener after the
 * activity's fields are nulled. Calling unbind twice throws.
 */
package com.obnefen.volafox.ui.field.activity;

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

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
  protected T target;

  private View locationView;
  private View expandView;
  private View unexpandView;
  private View sureView;

  @UiThread
  public SelectAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The map view and the location label are bound as fields only and get no listener.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    locationView = view;
    // Each listener passes the clicked view through, which lets one onClick handle all four
    // buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btnExpand' and method 'onClick'");
    target.btnExpand = Utils.castView(view, R.id.btn_expand, "field 'btnExpand'", ImageView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unexpand, "field 'btnUnExpand' and method 'onClick'");
    target.btnUnExpand = Utils.castView(view, R.id.btn_unexpand, "field 'btnUnExpand'", ImageView.class);
    unexpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    sureView = view;
    // Clicks go through a debouncing listener, so a rapid second click is dropped rather than
    // confirming twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.btnLocation = null;
    target.btnExpand = null;
    target.btnUnExpand = null;
    target.tvLocation = null;
    target.btnSure = null;

    // Listeners are removed through the stored views rather than through target, because the
    // target's fields were nulled just above.
    locationView.setOnClickListener(null);
    locationView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    unexpandView.setOnClickListener(null);
    unexpandView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
