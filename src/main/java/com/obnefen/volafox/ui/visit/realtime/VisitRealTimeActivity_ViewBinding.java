/*
 * Binds the activity's view fields from a source view. The constructor looks up four required
 * views by id and stores them in btnLocation, recycle, emptyLayout and mDrawerLayout; mapView is
 * not among them. unbind sets those fields back to null and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.obnefen.volafox.ui.visit.realtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class VisitRealTimeActivity_ViewBinding<T extends VisitRealTimeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VisitRealTimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in the error message.
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", ImageButton.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'emptyLayout'", CommonLoadingDataPage.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLocation = null;
    target.recycle = null;
    target.emptyLayout = null;
    target.mDrawerLayout = null;

    this.target = null;
  }
}
