/*
 * Binds UserListGirdFragment's recycle field to the RecyclerView with that id under the given
 * root, failing if it is missing or of another type. unbind clears the field and the target
 * reference, and a second call throws.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class UserListGirdFragment_ViewBinding<T extends UserListGirdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserListGirdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycle = null;
    this.target = null;
  }
}
