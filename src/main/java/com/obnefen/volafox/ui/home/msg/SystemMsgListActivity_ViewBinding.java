/*
 * Binds the recyclerView field of a SystemMsgListActivity to the LRecyclerView with id
 * recycler_view in the source view, and clears that field again in unbind.
 */
package com.obnefen.volafox.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class SystemMsgListActivity_ViewBinding<T extends SystemMsgListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMsgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the view is missing or is not an
    // LRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
