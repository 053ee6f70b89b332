/*
 * Binds the recycle field of a MsgSettingActivity to the RecyclerView with id recycle in the
 * source view, and clears that field again in unbind.
 */
package com.obnefen.volafox.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class MsgSettingActivity_ViewBinding<T extends MsgSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the view is missing or is not a
    // RecyclerView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;

    this.target = null;
  }
}
