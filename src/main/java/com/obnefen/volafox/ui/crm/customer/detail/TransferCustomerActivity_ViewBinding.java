/*
 * Finds the transfer screen's three text views in an inflated layout and assigns them to the
 * activity's fields; unbind sets them back to null. Each lookup throws if its view is missing or
 * of the wrong type.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class TransferCustomerActivity_ViewBinding<T extends TransferCustomerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransferCustomerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvTransferName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_name, "field 'tvTransferName'", TextView.class);
    target.tvCurrentName = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tvCurrentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is set to null at the end of unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomerName = null;
    target.tvTransferName = null;
    target.tvCurrentName = null;

    this.target = null;
  }
}
