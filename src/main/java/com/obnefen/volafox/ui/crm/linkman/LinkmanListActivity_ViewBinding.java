/*
 * Butter Knife binding for LinkmanListActivity. The constructor finds the recycler view and the
 * empty page by id and assigns them to mRecyclerView and emptyView, and fails when either is
 * absent or of another type. unbind sets both fields and the target to null, and a second call
 * throws IllegalStateException.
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

public class LinkmanListActivity_ViewBinding<T extends LinkmanListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LinkmanListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_contact_recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonLoadingDataPage.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
