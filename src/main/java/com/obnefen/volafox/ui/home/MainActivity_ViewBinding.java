/*
 * Butter Knife binding that fills rg_tab_menu from the source view when constructed, throwing if
 * that view is missing or not a RadioGroup; unbind clears the field.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_tab_menu = Utils.findRequiredViewAsType(source, R.id.rg_tab_menu, "field 'rg_tab_menu'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_tab_menu = null;

    this.target = null;
  }
}
