/*
 * Assigns the recycler view of a StopTypeListActivity from the given source view, failing if the
 * id is missing, and clears it again in unbind. A second unbind throws because the first one nulls
 * the target.
 */
package com.obnefen.volafox.ui.home.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class StopTypeListActivity_ViewBinding<T extends StopTypeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StopTypeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
