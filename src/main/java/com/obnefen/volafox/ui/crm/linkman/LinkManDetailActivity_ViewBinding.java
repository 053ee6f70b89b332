/*
 * Butter Knife binding for LinkManDetailActivity. The constructor finds lin_container in the
 * source view and assigns it to linContainer, and fails if that view is absent or of another type.
 * unbind clears that field and the target, and a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class LinkManDetailActivity_ViewBinding<T extends LinkManDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LinkManDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.linContainer = null;

    this.target = null;
  }
}
