/*
 * Connects SelectLabelActivity's recyclerView field to the recycler_view view. The constructor
 * looks the view up in source and throws if it is absent, and unbind clears the field and the
 * target. A second unbind call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.comment.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SelectLabelActivity_ViewBinding<T extends SelectLabelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectLabelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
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
