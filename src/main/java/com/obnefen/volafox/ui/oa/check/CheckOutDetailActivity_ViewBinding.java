/*
 * Binds the detail screen's single content container to the activity's contentLl field and clears
 * it on unbind. The constructor throws through findRequiredViewAsType if the id is absent or has
 * the wrong type. Because target is nulled, a second unbind throws IllegalStateException.
 */
package com.obnefen.volafox.ui.oa.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CheckOutDetailActivity_ViewBinding<T extends CheckOutDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckOutDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLl = null;

    this.target = null;
  }
}
