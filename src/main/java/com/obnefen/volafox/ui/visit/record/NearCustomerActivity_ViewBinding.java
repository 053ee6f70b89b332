/*
 * Butter Knife binder that, on construction, finds four required views under the given root by
 * resource id and stores each in the matching activity field. unbind() later nulls those fields
 * and its own activity reference. The constructor runs on the UI thread after the layout has been
 * inflated.
 */
package com.obnefen.volafox.ui.visit.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class NearCustomerActivity_ViewBinding<T extends NearCustomerActivity> implements Unbinder {
  protected T activity;

  @UiThread
  public NearCustomerActivity_ViewBinding(T activity, View view) {
    this.activity = activity;

    activity.mapView = Utils.findRequiredViewAsType(view, R.id.mapView, "field 'mapView'", MapView.class);
    activity.btnLocation = Utils.findRequiredViewAsType(view, R.id.btn_location, "field 'btnLocation'", ImageButton.class);
    activity.recycle = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'recycle'", RecyclerView.class);
    activity.emptyLayout = Utils.findRequiredViewAsType(view, R.id.no_data_layout, "field 'emptyLayout'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T activity = this.activity;
    // Because this.activity is cleared on the first call, a second unbind() fails with this
    // exception instead of running twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mapView = null;
    activity.btnLocation = null;
    activity.recycle = null;
    activity.emptyLayout = null;
  }
}
