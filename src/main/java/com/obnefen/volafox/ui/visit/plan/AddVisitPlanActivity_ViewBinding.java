/*
 * Binds AddVisitPlanActivity's container and confirm button to the lin_container and btn_sure
 * views found in the source view. unbind clears both fields and releases the target.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddVisitPlanActivity_ViewBinding<T extends AddVisitPlanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddVisitPlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linContainer = null;
    target.btnSure = null;

    this.target = null;
  }
}
