/*
 * Binds SignAddressListActivity's six annotated views and wires the location button to its
 * onClick, then undoes both on unbind. The button view is kept in its own field so unbind can
 * detach the listener after the target's fields are cleared.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jiaying.jxtpro.R;

public class SignAddressListActivity_ViewBinding<T extends SignAddressListActivity> implements Unbinder {
  protected T target;

  private View btnLocationView;

  @UiThread
  public SignAddressListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.lin_loading, "field 'linLoading'", LinearLayout.class);
    // Looked up as a plain View first because the same instance both fills btnLocation and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageButton.class);
    btnLocationView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a burst of taps
    // calls onClick, and so locator.locate, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.recycle = null;
    target.progressBar = null;
    target.tvContent = null;
    target.linLoading = null;
    target.btnLocation = null;

    // Detaching the listener stops a later click from calling onClick on an activity whose
    // bindings are gone.
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;

    this.target = null;
  }
}
