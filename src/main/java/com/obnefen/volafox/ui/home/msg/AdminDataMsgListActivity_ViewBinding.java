/*
 * Connects AdminDataMsgListActivity to its layout. The constructor finds the recycler view by id
 * and assigns it to the activity's field; unbind clears that field and the stored target.
 */
package com.obnefen.volafox.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class AdminDataMsgListActivity_ViewBinding<T extends AdminDataMsgListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdminDataMsgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
