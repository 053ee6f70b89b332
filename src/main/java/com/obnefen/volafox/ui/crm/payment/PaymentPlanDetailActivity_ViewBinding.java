/*
 * Butter Knife binding for PaymentPlanDetailActivity: the constructor finds the field container
 * and confirm button in the source view and assigns them to the target's fields, and unbind sets
 * those fields back to null.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class PaymentPlanDetailActivity_ViewBinding<T extends PaymentPlanDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentPlanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails when binding.
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
    target.btnConfirmMoney = Utils.findRequiredViewAsType(source, R.id.btn_confirm_money, "field 'btnConfirmMoney'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linContainer = null;
    target.btnConfirmMoney = null;

    this.target = null;
  }
}
