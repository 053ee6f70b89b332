/*
 * Binds the recycler view and the empty page of the contact picker onto the activity's fields by
 * required lookups, which fail at once if an id is missing or has the wrong type. unbind nulls
 * both fields and the target, and throws on a second call.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CheckLinkManListActivity_ViewBinding<T extends CheckLinkManListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckLinkManListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_contact_recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
